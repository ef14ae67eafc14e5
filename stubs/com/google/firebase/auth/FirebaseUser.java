// Stand-in for Firebase Authentication's FirebaseUser: the signed-in user, made from the id token
// it signed in with.
package com.google.firebase.auth;

public class FirebaseUser {
    final String idToken;

    FirebaseUser(String idToken) {
        this.idToken = idToken;
    }
}
