/*
 * A compact panel that shows an ad's app details. The constructor inflates a fixed layout into
 * this view and caches its five text views. setData then fills or hides each of them from a
 * WxadBean, showing an entry only when its source data is non-empty. The function, privacy and
 * permission entries each open RichDownActivity through the stored context when tapped. The
 * CONTENT_TYPE extra tells that activity whether it gets text to display or a URL to load.
 */
package com.wj.richmob.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.wj.richmob.R;
import com.wj.richmob.entity.ApiEntity;
import com.wj.richmob.helper.RichDownActivity;

public class AdDownContentView extends LinearLayoutCompat {

    private TextView tvName;
    private TextView tvVersion;
    private TextView tvFunction;
    private TextView tvPermission;
    private TextView tvPrivacy;

    /**
     * Kept from the constructor so the click handlers can build and start RichDownActivity
     * intents.
     */
    private Context context;

    public AdDownContentView(Context context) {
        this(context,null);
    }

    public AdDownContentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdDownContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the returned view is this view and the lookups below search its subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.rich_mob_down_content, this, true);

        tvName = view.findViewById(R.id.ar_tv_name);
        tvVersion = view.findViewById(R.id.ar_tv_version);
        tvFunction = view.findViewById(R.id.ar_tv_function);
        tvPermission = view.findViewById(R.id.ar_tv_permission);
        tvPrivacy = view.findViewById(R.id.ar_tv_privacy);
        // Swallow clicks so they don't reach the views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setData(ApiEntity.WxadBean wxadBean){
        // Name line example: app name "Foo" with developer "Bar" gives "Foo Bar", and with no
        // developer it is just "Foo"; with no app name the line is hidden even if a developer is
        // set.
        if(!TextUtils.isEmpty(wxadBean.getAppName())){
            StringBuilder s = new StringBuilder(wxadBean.getAppName());
            if(!TextUtils.isEmpty(wxadBean.getAppDevComName())){
                s.append(" ").append(wxadBean.getAppDevComName());
            }
            tvName.setText(s.toString());
            tvName.setVisibility(VISIBLE);
        }else {
            tvName.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(wxadBean.getAppVersion())){
            tvVersion.setText(wxadBean.getAppVersion());
            tvVersion.setVisibility(VISIBLE);
        }else {
            tvVersion.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(wxadBean.getAppFunctionality())){
            tvFunction.setVisibility(VISIBLE);
            // The listener reads the bean's functionality text at click time. CONTENT_TYPE 1 means
            // the text itself travels in CONTENT_TEXT under a fixed title.
            tvFunction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent richMobDownActivity = new Intent(context, RichDownActivity.class);
                    richMobDownActivity.putExtra("CONTENT_TYPE",1);
                    richMobDownActivity.putExtra("CONTENT_TITLE","功能");
                    richMobDownActivity.putExtra("CONTENT_TEXT",wxadBean.getAppFunctionality());
                    context.startActivity(richMobDownActivity);
                }
            });
        }else {
            tvFunction.setVisibility(GONE);
        }
        // Only the first privacy URL is used. It is passed as LOAD_URL with CONTENT_TYPE 0, unlike
        // the text-based function and permission entries.
        if(wxadBean.getAppPrivacyUrls()!=null && wxadBean.getAppPrivacyUrls().size()>0){
            tvPrivacy.setVisibility(VISIBLE);
            tvPrivacy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent richMobDownActivity = new Intent(context, RichDownActivity.class);
                    richMobDownActivity.putExtra("CONTENT_TYPE",0);
                    richMobDownActivity.putExtra("CONTENT_TITLE","隐私");
                    richMobDownActivity.putExtra("LOAD_URL",wxadBean.getAppPrivacyUrls().get(0));
                    context.startActivity(richMobDownActivity);
                }
            });
        }else {
            tvPrivacy.setVisibility(GONE);
        }
        if(wxadBean.getAppPermissionUrls() !=null && wxadBean.getAppPermissionUrls().size()>0){
            tvPermission.setVisibility(VISIBLE);
            tvPermission.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent richMobDownActivity = new Intent(context, RichDownActivity.class);
                    richMobDownActivity.putExtra("CONTENT_TYPE",1);
                    richMobDownActivity.putExtra("CONTENT_TITLE","权限");
                    // Puts a newline after each permission entry, e.g. ["a","b"] becomes "a\nb\n",
                    // and sends the result as text with CONTENT_TYPE 1.
                    StringBuilder permissions = new StringBuilder();
                    for (String s :
                            wxadBean.getAppPermissionUrls()) {
                        permissions.append(s).append("\n");
                    }
                    richMobDownActivity.putExtra("CONTENT_TEXT",permissions.toString());
                    context.startActivity(richMobDownActivity);
                }
            });
        }else {
            tvPermission.setVisibility(GONE);
        }
    }
}
