package com.EvleNex.utils;

/**
 * "Deactivate" tapped on a beneficiary row; gets the beneficiary id.
 */
public interface BeneficryDeleteListner {
    void onDialogClick(String beneficiaryId);
}
