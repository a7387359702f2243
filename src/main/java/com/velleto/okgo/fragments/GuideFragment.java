/*
 * Shows a swipeable run of full-page images and announces its end through EventBus. onCreateView
 * binds the views, builds one ImageView per entry in mImageIds, then gives the pager an adapter
 * that serves those prebuilt views by position. The list has to be filled before setAdapter,
 * because the adapter reads it when the pager asks for pages. The button posts an
 * OnGuideFinishEvent to the default bus and leaves the reaction to subscribers.
 */
package com.velleto.okgo.fragments;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.common.SuperFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends SuperFragment {
  @BindView(R.id.view_pager) ViewPager mViewPager;

  @BindView(R.id.btn_go) Button mBtnGo;

  /**
   * Three entries give three pages, since getCount returns this array's length; all three use the
   * same drawable.
   */
  private int[] mImageIds = new int[] {
      R.mipmap.boot_bg, R.mipmap.boot_bg, R.mipmap.boot_bg
  };

  /**
   * Null until onCreateView runs; holds one view per id, in the same order as mImageIds.
   */
  private List<ImageView> mImageViews;
  private PagerAdapter mAdapter = new PagerAdapter() {
    // Returns the view itself as the page key, which is what the identity test in isViewFromObject
    // relies on.
    @Override public Object instantiateItem(ViewGroup container, int position) {
      View view = mImageViews.get(position);
      container.addView(view);
      return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // The view stays in mImageViews, so the same instance can be added again when the page
      // returns.
      container.removeView(mImageViews.get(position));
    }

    @Override public int getCount() {
      return mImageIds.length;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  };

  public static GuideFragment newInstance() {
    GuideFragment fragment = new GuideFragment();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_guide, container, false);
    ButterKnife.bind(this, view);

    mImageViews = new ArrayList<>();
    for (int id : mImageIds) {
      mImageViews.add(getImageView(id));
    }
    mViewPager.setAdapter(mAdapter);
    mBtnGo.setOnClickListener(v -> EventBus.getDefault().post(new OnGuideFinishEvent()));

    return view;
  }

  /**
   * Uses the inherited context field; FIT_XY stretches the image to fill the page without keeping
   * its aspect ratio.
   */
  private ImageView getImageView(@DrawableRes int imgRes) {
    ImageView iv = new ImageView(context);
    iv.setImageResource(imgRes);
    iv.setScaleType(ImageView.ScaleType.FIT_XY);
    return iv;
  }

  /**
   * Carries no data; receiving it is the whole message.
   */
  public static class OnGuideFinishEvent {
  }
}
