/*
 * Serializable type that declares no fields or methods.
 */
package com.EvleNex.AEPS.ResponseBean;

import java.io.Serializable;

public class PidData implements Serializable {
}
