package com.mob.commons;

/** Stand-in for MobCommons (not served): the vendor forbids this app its services. */
public class ForbThrowable extends Throwable {
}
