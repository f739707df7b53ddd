/*
 * Declares an empty, package-private class with no members.
 */
package com.lanvavex.modiview.convert;

class Placeholder {
}
