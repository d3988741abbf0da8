/*
 * Section header row for the home list. It shows a category title, shows or hides the go indicator
 * by the category's type, and on tap opens the screen for that type, passing the title as the
 * "title" extra. Types 2, 3 and 8 hide the indicator. Types 1, 4, 5, 6 and 7 map to their own
 * screens, and a tap on any other type starts nothing.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_HomeBrandActivity;
import com.bravolin.app.pack_age.activitys.ABM_HomeCFActivity;
import com.bravolin.app.pack_age.activitys.ABM_HomeExpressActivity;
import com.bravolin.app.pack_age.activitys.ABM_HomeRecommendActivity;
import com.bravolin.app.pack_age.activitys.ABM_SuperStarActivity;
import com.bravolin.app.pack_age.entity.Category;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SingleClickListener;

class Home_CategoryViewHolder extends BetterViewHolder {

    private TextView titleText;

    private View go;

    private RelativeLayout titleParent;

    private Context mContext;

    public Home_CategoryViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();

        titleText = (TextView) itemView.findViewById(R.id.title);

        go = (View) itemView.findViewById(R.id.go);

        titleParent = (RelativeLayout) itemView.findViewById(R.id.title_parent);

        // The typeface is applied once per holder, since the same TextView is reused across binds.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular,titleText);

    }

    @Override
    public void bindItem(Visitable visitable) {

        final Category category = (Category) visitable;

        titleText.setText(category.title);

        // Type 4 shows the indicator and type 8 hides it. The switch below handles only 1, 4, 5, 6
        // and 7, so a type outside those and outside 2, 3 and 8 shows the indicator but its tap
        // opens nothing.
        if((category.type !=3)&&(category.type !=8)&&(category.type !=2)){

            go.setVisibility(View.VISIBLE);

        }else {

            go.setVisibility(View.GONE);

        }

        // The whole title area is the touch target; the listener is replaced each bind and refers
        // to the category bound last.
        titleParent.setOnClickListener(new SingleClickListener() {


            @Override
            protected void onNoDoubleClick(View v) {

                // The intent is filled before the type is checked, and startActivity runs only
                // inside a matching case, so unmatched types fall through without navigating.
                Intent intent = new Intent();
                intent.putExtra("title", category.title);
                switch (category.type){
                    case 1:
                        intent.setClass(mContext,ABM_HomeRecommendActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case 4:
                        intent.setClass(mContext,ABM_HomeCFActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case 5:
                        intent.setClass(mContext,ABM_HomeExpressActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case 6:
                        intent.setClass(mContext,ABM_SuperStarActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case 7:
                        intent.setClass(mContext,ABM_HomeBrandActivity.class);
                        mContext.startActivity(intent);
                        break;
                }


            }
        });
    }

}
