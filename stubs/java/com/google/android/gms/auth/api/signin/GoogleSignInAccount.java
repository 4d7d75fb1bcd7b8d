// Stand-in for Play services' GoogleSignInAccount: the signed-in Google account a sign-in Task yields. The app only
// names the type (LoginFragment.handleSignInResult reads nothing from it).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
