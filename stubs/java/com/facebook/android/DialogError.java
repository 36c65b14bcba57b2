// Stand-in for the Facebook SDK's DialogError (a sign-in service, not rebuilt): the error a dialog reports.
package com.facebook.android;

public class DialogError extends Throwable {
}
