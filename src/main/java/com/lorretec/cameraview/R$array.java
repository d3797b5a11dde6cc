/*
 * Holds the identifier of one array resource as a static constant.
 */
package com.lorretec.cameraview;

public final class R$array {
        public static final int array_takepic = 0x7f030002;

        private R$array() {
        }
    }
