/*
 * Compound input that inflates a layout holding an EditText and a counter TextView, styles both
 * from XML attributes, keeps the counter showing length/max and forwards each text change to an
 * optional listener. Its touch code lets the field scroll its own content inside a scrolling
 * parent: the field's touch listener asks the parent not to intercept while the field can scroll
 * in the drag direction, and onInterceptTouchEvent keeps this layout from taking down and up
 * events in that case.
 */
package com.elbevik.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elbevik.widget.R;

public class TextInputView extends ConstraintLayout {

    private OnTextChangeListener onTextChangeListener;

    private EditText mEdit;

    /**
     * Figure after the slash in the counter, 200 unless the max attribute sets it; here it is used
     * only for the counter text.
     */
    private int maxNum = 200;

    public TextInputView(Context context) {
        super(context);

        createView(null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        createView(attrs);
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createView(attrs);
    }

    private void createView(AttributeSet attrs) {
        // With this view as root, the layout is attached to it and the call returns this view, so
        // the lookups below search its children.
        View rootView = inflate(getContext(), R.layout.lib_widget_content_edit, this);

        mEdit = rootView.findViewById(R.id.edit);
        TextView tv_num = rootView.findViewById(R.id.tv_num);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextInputView);
            // Only attributes actually set in XML are visited through getIndex, so unset ones
            // leave the inflated styling untouched.
            int count = ta.getIndexCount();

            for (int i = 0; i < count; i++) {
                int attr = ta.getIndex(i);

                if (attr == R.styleable.TextInputView_editBackground) {
                    int backgroundRes = ta.getResourceId(attr, 0);
                    // Zero means no resource was given, so the background is left alone.
                    if (backgroundRes != 0) {
                        mEdit.setBackgroundResource(backgroundRes);
                    }
                } else if (attr == R.styleable.TextInputView_editTextColor) {
                    int color = ta.getColor(attr, 0);
                    // A color of 0 is skipped, so a fully transparent color cannot be applied
                    // through this attribute.
                    if (color != 0) {
                        mEdit.setTextColor(color);
                    }
                } else if (attr == R.styleable.TextInputView_editTextSize) {
                    // The size comes back already in pixels and is applied with COMPLEX_UNIT_PX so
                    // it is not scaled twice; for example 14sp at a scale of 2 arrives as 28 and
                    // is set as 28px.
                    float size = ta.getDimensionPixelSize(attr, 0);
                    if (size != 0) {
                        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    }

                } else if (attr == R.styleable.TextInputView_editHint) {

                    mEdit.setHint(ta.getString(attr));

                } else if (attr == R.styleable.TextInputView_max) {
                    // Keeps the current value if the attribute cannot be read; the initial counter
                    // text below uses whatever this loop ends with.
                    maxNum = ta.getInteger(attr, maxNum);
                }  else if (attr == R.styleable.TextInputView_numTextColor) {
                    int color = ta.getColor(attr, 0);
                    if (color != 0) {
                        tv_num.setTextColor(color);
                    }
                } else if (attr == R.styleable.TextInputView_numTextSize) {
                    float size = ta.getDimensionPixelSize(attr, 0);
                    if (size != 0) {
                        tv_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    }

                }
            }

            ta.recycle();
        }

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangeListener != null) {
                    // Passes the field's whole current text, not just the changed range, and fires
                    // on every change, including setText calls.
                    onTextChangeListener.onTextChanged(mEdit.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 12 characters with the default max shows 12/200; a length above
                // maxNum is shown as is.
                tv_num.setText(editable.length() + "/" + maxNum);
            }
        });

        // Fills the counter before any text change, using the max read above.
        tv_num.setText("0/" + maxNum);

        mEdit.setOnTouchListener(new OnTouchListener() {
            // Y of the latest ACTION_DOWN, compared on moves to tell the drag direction.
            private float eventY;
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the field's content overflows; View treats a direction of 0 like
                // a positive one, meaning it can still scroll down.
                if(mEdit.canScrollVertically(0) || mEdit.canScrollVertically(-1)){
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        eventY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // A downward drag scrolls content toward the top, so the parent is blocked
                        // only while the field can still scroll up; at the top the parent may take
                        // over.
                        if(event.getY() > eventY){
                            v.getParent().requestDisallowInterceptTouchEvent(mEdit.canScrollVertically(-1));
                        }else{
                            v.getParent().requestDisallowInterceptTouchEvent(mEdit.canScrollVertically(0));
                        }
                    }else if (MotionEvent.ACTION_UP == event.getAction()) {
                        // Hands gesture control back to the parent once the finger lifts.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                // Returning false lets the EditText still handle the touch for the cursor,
                // selection and its own scrolling.
                return false;
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the field can scroll, down and up events are never intercepted, so they reach the
        // EditText; moves fall through to the default ConstraintLayout behaviour.
        if(mEdit.canScrollVertically(0) || mEdit.canScrollVertically(-1)){
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                return false;
            } else if (MotionEvent.ACTION_UP == ev.getAction()) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnTextChangeListener(OnTextChangeListener l) {
        this.onTextChangeListener = l;
    }

    public void setText(CharSequence text) {
        if (mEdit != null) {
            // Setting text fires the watcher, so the counter and the listener are both updated.
            mEdit.setText(text);
        }

    }

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence text);
    }


}
