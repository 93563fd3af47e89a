/*
 * Supplies the pages of a ViewPager slideshow, where page i shows pic[i], titulo[i] and desc[i]
 * inflated into slide_layout. The three arrays are parallel and the page count comes from titulo
 * alone, so pic and desc need at least as many entries as titulo, four here.
 */
package com.school.carlos.helpmschool;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;

    public int [] pic={
        R.drawable.data, R.drawable.chat, R.drawable.cup, R.drawable.ad
    };

    public String [] titulo = {
            "Evaluation Tests Database", "Study Group", "Win Prizes", "No Ads"
    };

    public String [] desc= {
            "Earn access to evaluation tests from other students so you can study", "Help and be helped by other students", "Earn prizes helping other students", "Have a better experience with an ad-free APP"
    };

    /**
     * The context is kept to fetch the layout inflater service each time a page is built.
     */
    public SliderAdapter(Context con) {
        this.context = con;
    }

    @Override
    public int getCount() {
        return titulo.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's root view as its key, so a view matches its key only
        // when they are the same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
            inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.slide_layout, container, false);

            ImageView imgPic = view.findViewById(R.id.pic);
            TextView  txtTitulo = view.findViewById(R.id.titulo);
            TextView txtDesc = view.findViewById(R.id.desc);

            imgPic.setImageResource(pic[position]);
            txtTitulo.setText(titulo[position]);
            txtDesc.setText(desc[position]);

            // PagerAdapter leaves attaching the page to the adapter; destroyItem removes this same
            // view.
            container.addView(view);

            return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires slide_layout's root to be a RelativeLayout, since that root is the
        // object instantiateItem returned.
        container.removeView((RelativeLayout)object);
    }
}
