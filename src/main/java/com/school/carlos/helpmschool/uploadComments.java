/*
 * Holds one comment with its author's username and a userPic string, with JavaBean getters and
 * setters and an empty public constructor so an object mapper such as Firestore's can build
 * instances.
 */
package com.school.carlos.helpmschool;

public class uploadComments {

    public uploadComments() {}

    public String comment;
    public String userPic;
    public String username;

    public uploadComments (String comment, String userPic, String username) {
        this.comment  = comment;
        this.userPic  = userPic;
        this.username = username;
    }

    public String getComment() {
        return comment;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUsername() {
        return username;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
