/*
 * Base for Firestore comment models: withId saves the document id, which @Exclude skips in
 * mapping, and returns this.
 */
package com.school.carlos.helpmschool;

import android.support.annotation.NonNull;

import com.google.firebase.firestore.Exclude;

public class CommentPostId {
    @Exclude
    public String CommentPostId;

    public <T extends CommentPostId> T withId(@NonNull final String id){
        this.CommentPostId = id;
        return (T) this;
    }
}
