package com.velleto.okgo;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name string, kept identical to the manifest entry.
         */
        public static final String okgo="getui.permission.GetuiService.com.velleto.okgo";
    }
}
