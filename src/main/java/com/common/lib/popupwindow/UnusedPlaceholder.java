/*
 * Declares an empty package-private class with no members.
 */
package com.common.lib.popupwindow;

class UnusedPlaceholder {
}
