// Stand-in for the hosted remote database's error; the in-memory tree never cancels a listener.
package com.google.firebase.database;

/**
 * Has none of the hosted class's members, such as getMessage.
 */
public class DatabaseError {
}
