/*
 * Builds a search box from an inflated layout holding a text field and a delete icon, and reports
 * user actions through one CallBackListenter. Text edits set the delete icon's visibility and call
 * cleanAction or afterHasTextChanged. Tapping the icon clears the field, and the keyboard's search
 * action calls searchAction. Every callback checks the listener for null when it fires, so the
 * listener can be set at any time.
 */
package com.tv.video.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.video.R;

/**
 * Des：搜索自定义view
 */

public class SearchEditView extends LinearLayout {

    private static final String TAG = "SearchEditView";
    private EditText input_search;
    private ImageView iv_del;
    /**
     * Stays null until setCallBackListenter is called, and events fired before that are dropped.
     */
    private CallBackListenter mCallBackListenter;

    public SearchEditView(Context context) {
        // Every constructor ends in the three-argument one, so initView runs once for each
        // instance.
        this(context, null);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SearchEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, so findViewById on rootView finds them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.tjcore_include_search_top, this);
        input_search = rootView.findViewById(R.id.input_search);
        iv_del = rootView.findViewById(R.id.iv_del);
        //布局下的values属性的引用
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchViewEditText);
        // A missing or empty searchHint keeps the hint from the inflated layout.
        String string = typedArray.getString(R.styleable.SearchViewEditText_searchHint);
        if (!TextUtils.isEmpty(string)) {
            input_search.setHint(string);
        }
        // Tapping the icon empties the field and then reports cleanAction to the listener, if one
        // is set.
        iv_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                input_search.setText(null);
                if (mCallBackListenter != null) {
                    mCallBackListenter.cleanAction();
                }
            }
        });

        // The icon starts hidden, and the text watcher below shows it once text appears.
        iv_del.setVisibility(View.GONE);

        //搜索改变
        input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted. Typing one character gives 1
                // and hides the icon here, while pasting "abc" gives 3 and shows it.
                if (count > 1) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                }
            }

            // afterTextChanged runs after onTextChanged. For any non-empty text, the VISIBLE set
            // here wins and the icon ends up shown. Only an empty field keeps the GONE set by
            // onTextChanged.
            @Override
            public void afterTextChanged(Editable editable) {
                // This local String shadows the input_search field for the rest of the method.
                String input_search = editable.toString();
                if (TextUtils.isEmpty(input_search)) {
                    if (mCallBackListenter != null) {
                        mCallBackListenter.cleanAction();
                    }
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                    if (mCallBackListenter != null) {
                        mCallBackListenter.afterHasTextChanged(input_search);
                    }
                }
            }
        });
        //兼容软键盘
        input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed. Returning false for any other action leaves
                // it to the default editor handling.
                switch (action) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String text = input_search.getEditableText().toString();
                        // Empty text is not reported, but the search action is still consumed.
                        if (!TextUtils.isEmpty(text) && mCallBackListenter != null) {
                            mCallBackListenter.searchAction(text);
                        }
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // Returns the TypedArray to the framework, so it must not be read after this line.
        typedArray.recycle();
    }

    public String getText() {
        // The text is trimmed, so "  tv  " gives "tv", while the watcher callbacks receive the
        // untrimmed text.
        return input_search.getText().toString().trim();
    }

    public void setText(String text){
        // Null or empty input is ignored, so this method cannot clear the field; the delete icon
        // does that.
        if(!TextUtils.isEmpty(text)){
            input_search.setText(text);
        }
    }
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    public void setCallBackListenter(CallBackListenter mCallBackListenter) {
        this.mCallBackListenter = mCallBackListenter;
    }

    /**
     * cleanAction fires when the field becomes empty or the delete icon is tapped.
     * afterHasTextChanged fires after each edit that leaves text. searchAction fires on the
     * keyboard search key when the field has text.
     */
    public interface CallBackListenter {
        void cleanAction();

        void searchAction(String text);

        void afterHasTextChanged(String text);
    }

}
