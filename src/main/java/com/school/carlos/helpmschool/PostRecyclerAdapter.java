/*
 * A plain RecyclerView adapter over a List<uploadPosts> that the caller supplies. It uses the same
 * row layout as the notification screen. Each row shows the post fields, opens CommentsActivity on
 * a click using the item's BlogPostId, and keeps a live listener that counts the post's Comments
 * documents. context and firebaseFirestore are first set in onCreateViewHolder, which RecyclerView
 * calls before any bind.
 */
package com.school.carlos.helpmschool;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.annotation.Nullable;

public class PostRecyclerAdapter extends RecyclerView.Adapter<PostRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount reads its size, so callers must notify the
     * adapter after they change it.
     */
    public List<uploadPosts> post_list;
    /**
     * The parent's context, taken in onCreateViewHolder. It is used to start CommentsActivity and
     * to give Glide its lifecycle.
     */
    public Context context;

    private FirebaseFirestore firebaseFirestore;

    public PostRecyclerAdapter(List<uploadPosts> post_list) {
        this.post_list = post_list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // getInstance returns the default Firestore instance, so calling it on each view creation
        // reuses the same object.
        firebaseFirestore = FirebaseFirestore.getInstance();

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forum_row_item,viewGroup,false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PostRecyclerAdapter.ViewHolder viewHolder, int i) {

        // The id comes from the public BlogPostId field, which whoever fills the list must set; it
        // is not read through a getter.
        final String postId = post_list.get(i).BlogPostId;
        final String bodyPost = post_list.get(i).getBody();


        viewHolder.setBodyText(bodyPost);

        viewHolder.setTitleText(post_list.get(i).getTitle());

        viewHolder.setNameText(post_list.get(i).getUser());

        viewHolder.setSubjectText(post_list.get(i).getSubject());

        viewHolder.setPhotoImage(post_list.get(i).getProfilePic());

        // comment button
        viewHolder.commentClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comment button and the card both send the same "blog_post_id" and "bodyPost"
                // extras to CommentsActivity.
                Intent commentIntent = new Intent(context, CommentsActivity.class);
                commentIntent.putExtra("blog_post_id",postId);
                commentIntent.putExtra("bodyPost",bodyPost);
                context.startActivity(commentIntent);
            }
        });

        viewHolder.postCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent forumIntent = new Intent(context, CommentsActivity.class);
                forumIntent.putExtra("blog_post_id",postId);
                forumIntent.putExtra("bodyPost",bodyPost);
                context.startActivity(forumIntent);
            }
        });

        // Comment counter. A reused row drops its earlier post's listener first.
        if (viewHolder.commentListener != null) {
            viewHolder.commentListener.remove();
        }
        // No activity is passed here, so the listener is not removed when the screen stops. It
        // lasts until this row is bound again.
        viewHolder.commentListener = firebaseFirestore.collection("Posts").document(postId).collection("Comments").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                // On an error the count is left as it was. Otherwise the number of comment
                // documents is shown, for example 4 gives "4 Helpers".
                if (e == null) {
                    if (!queryDocumentSnapshots.isEmpty()) {
                        int count = queryDocumentSnapshots.size();
                        viewHolder.setCommentCount(count);

                    } else {
                        viewHolder.setCommentCount(0);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, with no filtering.
        return post_list.size();
    }

    /**
     * Holds one row's clickable views and the registration of its comment listener. Text views are
     * looked up again on each set call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private Button commentClick;
        private CardView postCardView;
        private ListenerRegistration commentListener;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

            commentClick = mView.findViewById(R.id.comment);
            postCardView = mView.findViewById(R.id.postCardView);
        }
        public void setCommentCount(int count) {

            TextView commentCounter = mView.findViewById(R.id.comment_counter);
            commentCounter.setText(count + " Helpers");
        }

        public void setBodyText(String text) {
            TextView corpo = mView.findViewById(R.id.bodyRow);
            corpo.setText(text);
        }

        public void setTitleText(String text) {
            TextView titulo = mView.findViewById(R.id.titulo_row);
            titulo.setText(text);
        }

        public void setNameText(String text) {
            TextView nome = mView.findViewById(R.id.username_row);
            nome.setText(text);
        }

        public void setSubjectText(String text) {
            TextView disc = mView.findViewById(R.id.disciplina);
            disc.setText(text);
        }

        public void setPhotoImage(String url) {
            CircleImageView foto = mView.findViewById(R.id.profilePhoto_row);
            RequestOptions placeholderReques = new RequestOptions();
            placeholderReques.placeholder(R.drawable.user_default);
            // Shows user_default while the image at url loads, using the context stored by the
            // adapter.
            Glide.with(context).applyDefaultRequestOptions(placeholderReques).load(url).into(foto);
        }
    }
}
