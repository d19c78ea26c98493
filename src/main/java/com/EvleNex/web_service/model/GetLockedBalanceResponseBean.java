/*
 * Has no fields or methods; an instance keeps nothing from the answer.
 */
package com.EvleNex.web_service.model;

public class GetLockedBalanceResponseBean {
}
