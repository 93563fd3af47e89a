/*
 * Base for Firestore post models: withId keeps the document id, which @Exclude leaves out of
 * mapping.
 */
package com.school.carlos.helpmschool;

import android.support.annotation.NonNull;

import com.google.firebase.firestore.Exclude;

public class BlogPostId {

    @Exclude
    public String BlogPostId;

    public <T extends BlogPostId> T withId(@NonNull final String id){
        this.BlogPostId = id;
        return (T) this;
    }

}
