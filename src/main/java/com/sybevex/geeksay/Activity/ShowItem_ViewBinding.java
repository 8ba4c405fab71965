/*
 * Connects a ShowItem screen to its layout. The constructor looks up five views by ID, stores them
 * in the screen's fields and attaches click listeners that call the screen's handlers, and unbind
 * undoes all of it. findRequiredView fails when an ID is missing from the source, and the
 * description string names the field and method in that error. unbind may be called once; a second
 * call throws.
 */
package com.sybevex.geeksay.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybevex.geeksay.R;

/**
 * ShowItem的ButterKnife视图绑定实现类
 * 负责将布局文件中的视图元素注入到ShowItem类的对应字段中
 * 并为视图设置事件监听器
 */
public class ShowItem_ViewBinding implements Unbinder {
  
  /**
   * unbind sets this to null, and that null is what marks the bindings as cleared.
   */
  private ShowItem target;  // 目标ShowItem实例

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View usernameView;    // 用户名点击视图
  private View contentView;     // 内容点击视图
  private View songnameView;    // 歌曲名点击视图
  private View saveImgView;     // 保存图片按钮视图

  /**
   * 以窗口的DecorView作为根视图，调用带参数的构造函数
   * @param target 目标ShowItem实例
   */
  @UiThread
  public ShowItem_ViewBinding(ShowItem target) {
    // The window's decor view serves as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * 主构造函数，初始化所有视图绑定和事件监听器
   * @param target 目标ShowItem实例
   * @param source 源视图（通常是根视图）
   */
  @UiThread
  public ShowItem_ViewBinding(final ShowItem target, View source) {
    this.target = target;

    // 绑定用户名TextView并设置点击事件
    View view;
    // The view is looked up once and then cast, so the same object serves as the field and as the
    // click target; castView fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.Comment_Cusername, "field 'Comment_Cusername' and method 'UsernameClick'");
    target.Comment_Cusername = Utils.castView(view, R.id.Comment_Cusername, "field 'Comment_Cusername'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UsernameClick();
      }
    });
    
    // 绑定显示时间TextView
    target.ShowTime = Utils.findRequiredViewAsType(source, R.id.ShowTime, "field 'ShowTime'", TextView.class);
    
    // 绑定内容TextView并设置点击事件
    view = Utils.findRequiredView(source, R.id.Comment_content, "field 'Content' and method 'ContentClick'");
    // The layout ID Comment_content fills the field named Content, unlike the other views, whose
    // field and ID names match.
    target.Content = Utils.castView(view, R.id.Comment_content, "field 'Content'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ContentClick();
      }
    });
    
    // 绑定歌曲名TextView并设置点击事件
    view = Utils.findRequiredView(source, R.id.Comment_Songname, "field 'Comment_Songname' and method 'SongClick'");
    target.Comment_Songname = Utils.castView(view, R.id.Comment_Songname, "field 'Comment_Songname'", TextView.class);
    songnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SongClick();
      }
    });
    
    // 绑定保存图片Button并设置点击事件
    view = Utils.findRequiredView(source, R.id.SaveImg, "field 'SaveImgs' and method 'SaveImgClick'");
    // Here the layout ID is SaveImg, the field is SaveImgs, and the cast is to Button.
    target.SaveImgs = Utils.castView(view, R.id.SaveImg, "field 'SaveImgs'", Button.class);
    saveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SaveImgClick();
      }
    });
  }

  /**
   * 解除视图绑定，清理资源
   * @throws IllegalStateException 如果绑定已经被清除
   */
  @Override
  @CallSuper
  public void unbind() {
    ShowItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the cleanup makes any later call throw instead of nulling the fields
    // again.
    this.target = null;

    // 清理所有字段引用
    target.Comment_Cusername = null;
    target.ShowTime = null;
    target.Content = null;
    target.Comment_Songname = null;
    target.SaveImgs = null;

    // 清理所有视图点击监听器
    usernameView.setOnClickListener(null);
    // Removing each listener drops the anonymous listener's reference to target along with it.
    usernameView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    songnameView.setOnClickListener(null);
    songnameView = null;
    saveImgView.setOnClickListener(null);
    saveImgView = null;
  }
}
