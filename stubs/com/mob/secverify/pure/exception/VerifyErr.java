package com.mob.secverify.pure.exception;

/** Stand-in for Mob SecVerify's "pure" layer (not served): why a call failed. */
public enum VerifyErr {
    C_NO_SIM, C_CELLULAR_DISABLED, C_RESPONSE_DATA_ABNORMAL, C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR,
    C_UNSUPPORTED_OPERATOR, C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR
}
