/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.common.lib.popupwindow;

class PopupStub {
}
