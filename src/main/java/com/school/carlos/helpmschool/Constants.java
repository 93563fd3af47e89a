package com.school.carlos.helpmschool;

/**
 * The storage path ends with a slash. The database key does not.
 */
public class Constants {
    //The constants we defined to store files in firebase storage
    public static final String STORAGE_PATH_UPLOADS = "uploads/";
    public static final String DATABASE_PATH_UPLOADS = "uploads";
}
