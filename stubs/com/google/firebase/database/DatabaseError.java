// Stand-in for Firebase Realtime Database: the in-memory store never fails, so no error is made.
package com.google.firebase.database;

public class DatabaseError {
}
