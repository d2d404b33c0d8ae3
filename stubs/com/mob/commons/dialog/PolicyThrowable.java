package com.mob.commons.dialog;

/** Stand-in for MobCommons (not served): the privacy policy has not been granted. */
public class PolicyThrowable extends Throwable {
}
