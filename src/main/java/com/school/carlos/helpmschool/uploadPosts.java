/*
 * Holds one post's title, body, author, subject and picture link as read from a Firestore
 * document, with a getter for each.
 */
package com.school.carlos.helpmschool;

/**
 * Firestore model for a post of the study group, filled by field name. The document id is given
 * afterwards with withId.
 */
public class uploadPosts extends BlogPostId {

    public String title;
    public String body;
    public String user;
    public String subject;
    public String profilePic;

    /**
     * Firestore's toObject needs this public no-argument constructor to create the post before it
     * sets the fields.
     */
    public uploadPosts() {}

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUser() {
        return user;
    }

    public String getSubject() {
        return subject;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
