/*
 * A title bar made from an inflated layout with a left icon, a centre title, a right text and two
 * right icons. initView reads each part's text, size, color, icon and visibility from XML
 * attributes, with defaults when an attribute is missing. It applies them through the same public
 * setters callers use later. Clicks on the icons and the right text go to four separate listener
 * interfaces, each set on its own and checked for null on every click.
 */
package com.tv.video.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.video.R;

/**
 * Des：二次包裹的Toolbar---在标题两边增加图片或者文字
 */
public class WrapToolbar extends FrameLayout {

    private static final String TAG = "WrapToolbar";
    private TextView tv_title;
    private TextView tv_rightText;
    private RelativeLayout ll_toolbar;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_subRightIcon;

    public WrapToolbar(Context context) {
        this(context, null);
    }

    public WrapToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout inside this FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.tjcore_wrap_toolbar, this);
        iv_left = rootView.findViewById(R.id.iv_left);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_rightText = rootView.findViewById(R.id.tv_right);
        ll_toolbar = rootView.findViewById(R.id.ll_toolbar);
        iv_right = rootView.findViewById(R.id.iv_right);
        iv_subRightIcon = rootView.findViewById(R.id.iv_subRightIcon);

        //布局下的values属性的引用
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WrapToolbar);

        String mainTitle = typedArray.getString(R.styleable.WrapToolbar_mainTitle);

        // getDimension returns pixels, both for an XML value and for the default, which is 20dp
        // converted by dip2Px. setMainTitleSize treats its argument as pixels, so the units match.
        float mainTitleSize = typedArray.getDimension(R.styleable.WrapToolbar_mainTitleSize, dip2Px(20));

        // Logs the resolved title size in pixels, at error level, on every inflation.
        Log.e(TAG, "initView:mainTitleSize== "+mainTitleSize );
        int leftIcon = typedArray.getResourceId(R.styleable.WrapToolbar_leftIcon, R.drawable.arrow_left_black);

        int rightIcon = typedArray.getResourceId(R.styleable.WrapToolbar_rightIcon, R.mipmap.news_nav_btn_add);

        int subRightIcon = typedArray.getResourceId(R.styleable.WrapToolbar_subRightIcon, R.mipmap.news_nav_btn_add);

        // By default the left icon and the main title are shown, and the right icon, sub-right
        // icon and right text stay hidden unless XML turns them on.
        boolean leftIconVisibility = typedArray.getBoolean(R.styleable.WrapToolbar_leftIconVisibility, true);

        boolean rightIconVisibility = typedArray.getBoolean(R.styleable.WrapToolbar_rightIconVisibility, false);

        boolean subRightIconVisibility = typedArray.getBoolean(R.styleable.WrapToolbar_subRightIconVisibility, false);

        String rightText = typedArray.getString(R.styleable.WrapToolbar_rightTitle);

        boolean righteVisibility = typedArray.getBoolean(R.styleable.WrapToolbar_rightTitleVisibility, false);

        // Both text colors fall back to the black color resource when the attribute is missing.
        int rightTextColor = typedArray.getInteger(R.styleable.WrapToolbar_rightTitleTextColor, context.getResources().getColor(R.color.black));

        boolean mainTitleVisibility = typedArray.getBoolean(R.styleable.WrapToolbar_mainTitleVisibility, true);

        int mainTitleColor = typedArray.getInteger(R.styleable.WrapToolbar_mainTitleTextColor, context.getResources().getColor(R.color.black));

        boolean mainTitleIsBold = typedArray.getBoolean(R.styleable.WrapToolbar_mainTitleIsBold, false);

        // Each setter changes one property of one child view, so the order of these calls does not
        // change the result.
        setMainTitle(mainTitle);
        setMainTitleTextColor(mainTitleColor);
        setMainTitleSize(mainTitleSize);
        setMainTitleIsBold(mainTitleIsBold);
        setRightText(rightText);
        setRightTextColor(rightTextColor);
        setLeftImageResource(leftIcon);
        setLeftIconVisibility(leftIconVisibility);
        setRightImageResource(rightIcon);
        setSubRightImageResource(subRightIcon);
        setRightIconVisibility(rightIconVisibility);
        setSubRightIconVisibility(subRightIconVisibility);
        setRightTextVisibility(righteVisibility);
        setMainTitleVisibility(mainTitleVisibility);

        // Each click is forwarded only when the matching listener field has been set; otherwise
        // the click does nothing.
        iv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (leftImgClickListenter != null) {
                    leftImgClickListenter.LeftImageclick();
                }
            }
        });

        iv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightImgClickListenter != null) {
                    rightImgClickListenter.rightImageclick();
                }
            }
        });
        iv_subRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subRightImgClickListenter != null) {
                    subRightImgClickListenter.subRightImageclick();
                }
            }
        });

        tv_rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rightTextClickListenter != null) {
                    rightTextClickListenter.rightTextclick();
                }
            }
        });

        // Returns the TypedArray to the framework after the last read above.
        typedArray.recycle();
    }

    /**
     * dp转化成为px
     */
    public int dip2Px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, density 1.5 and
        // dip 15 give 22.5 + 0.5 = 23.
        float v = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * v + 0.5f);
    }

    //设置标题title
    public void setMainTitle(String text) {
        // Null or empty text leaves the current title, such as one set in the layout, unchanged.
        if (!TextUtils.isEmpty(text) && !"".equals(text) && text != null) {
            // A title over 10 characters is cut to its first 10 plus "...". For example,
            // "ABCDEFGHIJKL" (12 characters) shows as "ABCDEFGHIJ...".
            if (text.length() > 10) {
                tv_title.setText(text.substring(0, 10) + "...");
            } else {
                tv_title.setText(text);
            }
        }
    }

    //设置标题title的字体颜色
    public void setMainTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    //设置标题title的字体大小
    public void setMainTitleSize(float textSize) {
        // The unit is COMPLEX_UNIT_PX, so the value is raw pixels, not sp; a caller holding an sp
        // value must convert it first.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    //设置标题title的字体是否加粗
    public void setMainTitleIsBold(boolean isBold) {
        // Fake bold makes the Paint draw a thicker stroke without switching the typeface.
        tv_title.getPaint().setFakeBoldText(isBold);
    }
    //以上设置标题属性

    //设置右边文字属性
    public void setRightText(String rightTitle) {
        // Unlike setMainTitle, the text is passed as is, with no truncation, and null shows as
        // empty.
        tv_rightText.setText(rightTitle);
    }

    public void setRightTextColor(int color) {
        tv_rightText.setTextColor(color);
    }

    //设置标题title的可见度
    public void setMainTitleVisibility(boolean mainTitleVisibility) {
        // GONE rather than INVISIBLE, so a hidden part gives up its space in the layout; the other
        // visibility setters below do the same.
        if (mainTitleVisibility) {
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }
    }

    public void setRightTextVisibility(boolean rightTextVisibility) {
        if (rightTextVisibility) {
            tv_rightText.setVisibility(VISIBLE);
        } else {
            tv_rightText.setVisibility(GONE);
        }
    }

    public void setLeftIconVisibility(boolean leftIconVisibility) {
        if (leftIconVisibility) {
            iv_left.setVisibility(VISIBLE);
        } else {
            iv_left.setVisibility(GONE);
        }
    }

    public void setRightIconVisibility(boolean rightIconVisibility) {
        if (rightIconVisibility) {
            iv_right.setVisibility(VISIBLE);
        } else {
            iv_right.setVisibility(GONE);
        }
    }
    public void setSubRightIconVisibility(boolean subRightIconVisibility) {
        if (subRightIconVisibility) {
            iv_subRightIcon.setVisibility(VISIBLE);
        } else {
            iv_subRightIcon.setVisibility(GONE);
        }
    }

    public void setToolbarBackgroundColor(int color) {
        // Colors this FrameLayout itself, drawn behind the inflated children.
        setBackgroundColor(color);
    }

    public void setLeftImageResource(int res) {
        iv_left.setImageResource(res);
    }

    public void setRightImageResource(int res) {
        iv_right.setImageResource(res);
    }

    public void setSubRightImageResource(int res) {
        iv_subRightIcon.setImageResource(res);
    }

    /**
     * 回调
     */
    private rightImgClickListenter rightImgClickListenter;
    /**
     * Each listener field stays null until its setter runs.
     */
    private rightTextClickListenter rightTextClickListenter;
    private leftImgClickListenter leftImgClickListenter;
    private subRightImgClickListenter subRightImgClickListenter;


    /**
     * Replaces any previous listener, and passing null stops forwarding clicks.
     */
    public void setRightImgClickListenter(WrapToolbar.rightImgClickListenter listenter) {
        this.rightImgClickListenter = listenter;
    }

    public void setRightTextClickListenter(WrapToolbar.rightTextClickListenter listenter) {
        this.rightTextClickListenter = listenter;
    }

    public void setLeftImgClickListenter(WrapToolbar.leftImgClickListenter listenter) {
        this.leftImgClickListenter = listenter;
    }
    public void setSubRightImgClickListenter(WrapToolbar.subRightImgClickListenter listenter) {
        this.subRightImgClickListenter = listenter;
    }

    // 点击右边图片回调
    public interface rightImgClickListenter {
        /**
         * Called from iv_right's click handler.
         */
        void rightImageclick();
    }

    // 点击右边文字回调
    public interface rightTextClickListenter {
        /**
         * Called from tv_rightText's click handler.
         */
        void rightTextclick();
    }

    // 点击左边图片回调
    public interface leftImgClickListenter {
        /**
         * Called from iv_left's click handler.
         */
        void LeftImageclick();
    }
    // 点击副右边图片回调
    public interface subRightImgClickListenter {
        /**
         * Called from iv_subRightIcon's click handler.
         */
        void subRightImageclick();
    }
}
