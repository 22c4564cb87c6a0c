/*
 * Binds chat messages into list rows and styles each row by its position within the visible
 * window. convert() first sets a background and text color from the window stored by
 * setCurrentPosition(). It then sets the avatar's visibility from the role and builds a
 * SpannableStringBuilder. For message type 3 it shows either the processor's text or the content
 * plus a tappable jump link that checks questionnaire, exam or vote state before opening a web
 * page. Type 0 appends styled text, and type 1 colors each mentioned name. setCurrentPosition()
 * must be called with the current window, because the styling depends on it and it triggers a full
 * rebind.
 */
package com.pelvador.appui.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.MyBaseViewHolder;
import com.pelvador.appui.baselib.bean.JudgeBean;
import com.pelvador.appui.baselib.service.chat.processor.IChatProcessor;
import com.pelvador.appui.baselib.service.exam.ExamManager;
import com.pelvador.appui.baselib.service.question.QuestionManager;
import com.pelvador.appui.baselib.service.vote.VoteManager;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.vss.CallBack;
import com.pelvador.appui.baselib.vss.data.EnumRoleName;
import com.pelvador.appui.baselib.vss.data.VssMessageChatData;
import com.pelvador.appui.baselib.vss.service.IMessage;
import com.pelvador.appui.baselib.webview.PelvadorWebviewActivity;
import com.pelvador.appui.baselib.widget.VhClickSpan;
import com.pelvador.appui.baselib.widget.emoji.EmojiUtils;

public class ChatAdapter extends BaseQuickAdapter<IMessage, MyBaseViewHolder> {

    /**
     * Kept apart from the base class's mContext; both are used below, and this one is also passed
     * to the judge calls and the web view launch.
     */
    private Context context;
    /**
     * Both bounds start at 0, so before the first setCurrentPosition() call only position 0 falls
     * inside the window, and since first equals last it gets the bg_cc style.
     */
    private int firstVisibleItem = 0;
    private int lastItemPosition = 0;

    public ChatAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder helper, IMessage item) {

        // Adapter position of the row being bound, compared against the stored window and the data
        // size.
        int position = helper.getPosition();

        try {
            // Visible items get a background and text alpha depending on their distance from the last visible one
            if (firstVisibleItem <= position && position <= lastItemPosition) {
                // The checks below run in order, so a later match overrides an earlier one.
                // Example with first=10 and last=15: 15 gets bg_cc, 14 bg_b3, 13 and 12 bg_66, 11
                // bg_99, and 10 the plain background. If first were 11, the plain background would
                // override bg_99.
                if (position == lastItemPosition) {
                    helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg_cc);
                    helper.setTextColor(R.id.msg_content, Color.parseColor("#FFFFFFFF"));
                }
                if (position == lastItemPosition - 1) {
                    helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg_b3);
                    helper.setTextColor(R.id.msg_content, Color.parseColor("#E6FFFFFF"));
                }
                if (position == lastItemPosition - 2) {
                    helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg_66);
                    helper.setTextColor(R.id.msg_content, Color.parseColor("#CCFFFFFF"));
                }
                if (position == lastItemPosition - 3) {
                    helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg_66);
                    helper.setTextColor(R.id.msg_content, Color.parseColor("#CCFFFFFF"));
                }
                if (position == lastItemPosition - 4) {
                    helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg_99);
                    helper.setTextColor(R.id.msg_content, Color.parseColor("#B3FFFFFF"));
                }

                // Positions inside the window more than four below the last one, other than the
                // first, get no setBackgroundRes or setTextColor call in this block.
                if (position == firstVisibleItem) {
                    helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg);
                    helper.setTextColor(R.id.msg_content, Color.parseColor("#FFFFFFFF"));
                }

                // A window holding a single row styles it like the last visible row, overriding
                // the first-item style set just above.
                if (firstVisibleItem == lastItemPosition) {
                    helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg_cc);
                    helper.setTextColor(R.id.msg_content, Color.parseColor("#FFFFFFFF"));
                }
            }
            // The final item of the data gets the bg_cc background whether or not it is in the
            // window; its text color is left as set above.
            if (position == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_main, R.drawable.shape_transparent_bg_cc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView msg_content = helper.getView(R.id.msg_content);
        if (msg_content != null) {
            // Caps the bubble at screen width divided by 2.25; a 1080 px wide screen gives 480 px.
            msg_content.setMaxWidth((int) (DensityUtils.getScreenWidth() / 2.25));
            // Clears any listener left from an earlier bind, since type 3 messages with a
            // processor attach one to this same view.
            msg_content.setOnClickListener(null);
        }
        // Reset to visible on every bind because the role and notice branches below may hide it.
        helper.getView(R.id.tv_avatar).setVisibility(View.VISIBLE);
        // A notice shows its content under a prefix line with no avatar. If the message has no
        // userId, the method returns right after, keeping this text. Otherwise the text is
        // replaced further down.
        if ("notice_tips".equals(item.getMsgId())) {
            helper.getView(R.id.tv_avatar).setVisibility(View.GONE);
            msg_content.setText("【公告】\n" + item.getText_content());
        }
        if (null == item || TextUtils.isEmpty(item.getUserId())) {
            return;
        }
        // Registers the avatar as a child view whose taps BaseQuickAdapter sends to its
        // child-click listener.
        helper.addOnClickListener(R.id.tv_avatar);
        EnumRoleName.getRole(item.getRoleName());
        getRoleNameStr(item.getRoleName());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String nick_name = item.getNickname();
        if (TextUtils.isEmpty(nick_name)) {
            nick_name = mContext.getString(R.string.chat_empty_name);
        }
        // Lets spans in the text react to taps, which the jump link built for type 3 messages
        // relies on.
        msg_content.setMovementMethod(LinkMovementMethod.getInstance());
        msg_content.setHintTextColor(context.getResources().getColor(android.R.color.transparent));
        // Role "3" hides the avatar and puts a 35x18 dp badge image in front of the text, followed
        // by a space.
        if (TextUtils.equals(item.getRoleName(), "3")) {
            helper.getView(R.id.tv_avatar).setVisibility(View.GONE);
            Resources resources = mContext.getResources();
            SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.chat_zhushou);
            // ImageSpan draws the drawable at its bounds, so these bounds set the badge size.
            drawable.setBounds(0, 0, DensityUtils.dpToPxInt(35), DensityUtils.dpToPxInt(18));
            ImageSpan imageSpan = new ImageSpan(drawable);
            // The image span covers the single placeholder space, so the badge replaces that
            // character on screen.
            ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.insert(0, ssb);//插入图标
            spannableStringBuilder.append(" ");
        }
        if (TextUtils.equals(item.getRoleName(), "2")) {
            helper.getView(R.id.tv_avatar).setVisibility(View.GONE);
        }
        // Type 3 is the custom or business message. A message with a processor hands both its text
        // and its tap handling to that processor and returns early.
        if (item.getMsgType() == 3) {
            final IChatProcessor processor = item.getChatProcessor();
            if (processor != null) {
                msg_content.setText(EmojiUtils.getEmojiText(context, processor.getShowText()));
                msg_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processor.doAction(v);
                    }
                });
                return;
            }
            // 自定义消息处理
            // 业务消息（问卷或者答题或其他）
            if (!TextUtils.isEmpty(item.getText_content())) {
                // The start is recorded so TextAppearanceSpan covers only the appended content and
                // not a badge already in front.
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(item.getText_content());
                spannableStringBuilder.setSpan(new TextAppearanceSpan(context, R.style.style1), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }//获取跳转文字
            // The jump text is appended after the content and made tappable in color_F0BE1C.
            final VssMessageChatData.JumpMsgBean jumpMsgBean = item.getJumpMsgBean();
            if (jumpMsgBean != null) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(jumpMsgBean.jumpMsg);
                VhClickSpan clickSpan = new VhClickSpan(context, context.getResources().getColor(R.color.color_F0BE1C), false) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // web carries the page URL for PelvadorWebviewActivity; bundle carries
                        // only the id for the state check that runs first.
                        final Bundle web = new Bundle();
                        web.putString("load_url", jumpMsgBean.url);
                        final Bundle bundle = new Bundle();
                        bundle.putString("id", jumpMsgBean.id);
                        // Questionnaire: a true result shows a toast instead of opening the page,
                        // and false opens the page.
                        if (jumpMsgBean.msgType == 1) {//问卷
                            QuestionManager.getInstance().judgeQuestion(ChatAdapter.this.context, bundle, new CallBack<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    if (data) {
                                        VHToast.showShortToast(R.string.chat_msg_question);
                                    } else {
                                        PelvadorWebviewActivity.startActivity(ChatAdapter.this.context, web);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    VHToast.showShortToast(msg);
                                }
                            });
                        } else if (jumpMsgBean.msgType == 4) {//考试
                            // Exam: is_finish is tested before is_answer, so a finished exam shows
                            // the finish toast even if it was answered. The page opens only when
                            // both are false.
                            ExamManager.getInstance().judgeExam(ChatAdapter.this.context, bundle, new CallBack<JudgeBean>() {
                                @Override
                                public void onSuccess(JudgeBean data) {
                                    if (data != null) {
                                        if (data.is_finish) {
                                            VHToast.showShortToast(R.string.chat_msg_exam_finish);
                                        } else if (data.is_answer) {
                                            VHToast.showShortToast(R.string.chat_msg_exam);
                                        } else {
                                            PelvadorWebviewActivity.startActivity(ChatAdapter.this.context, web);
                                        }
                                    } else {
                                        VHToast.showShortToast("empty data");
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    VHToast.showShortToast(msg);
                                }
                            });
                        } else if (jumpMsgBean.msgType == 3) {//投票
                            // Vote follows the same order as the exam branch. Any other
                            // jumpMsgBean.msgType makes the tap do nothing.
                            VoteManager.getInstance().judgeVote(ChatAdapter.this.context, bundle, new CallBack<JudgeBean>() {
                                @Override
                                public void onSuccess(JudgeBean data) {
                                    if (data != null) {
                                        if (data.is_finish) {
                                            VHToast.showShortToast(R.string.chat_msg_vote_finish);
                                        } else if (data.is_answer) {
                                            VHToast.showShortToast(R.string.chat_msg_vote);
                                        } else {
                                            PelvadorWebviewActivity.startActivity(ChatAdapter.this.context, web);
                                        }
                                    } else {
                                        VHToast.showShortToast("empty data");
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    VHToast.showShortToast(msg);
                                }
                            });
                        }
                    }
                };
                spannableStringBuilder.setSpan(clickSpan, start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Type 3 sets its text here and returns, so it skips the avatar-dependent final step
            // at the end.
            msg_content.setText(EmojiUtils.getEmojiText(context, spannableStringBuilder));
            return;
        } else if (item.getMsgType() == 0) {// 普通消息
            if (!TextUtils.isEmpty(item.getText_content())) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(item.getText_content());
                spannableStringBuilder.setSpan(new TextAppearanceSpan(context, R.style.style1), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {//@谁的消息
            // Covers every type other than 0 and 3, but only type 1 appends content. Other types
            // end with just the badge, if there is one.
            String badge_name = item.getOperateNickName();
            if (item.getMsgType() == 1) {
                String atMsg = item.getText_content();
                SpannableStringBuilder ssb = new SpannableStringBuilder(atMsg);
                if (!TextUtils.isEmpty(badge_name)) {
                    // Splitting "@alice@bob" gives "", "alice" and "bob", so the mentions are "@",
                    // "@alice" and "@bob". For atMsg "@bob hi @alice" that colors 0–1, 8–14 and
                    // 0–4. indexOf marks only the first occurrence of each.
                    String[] split = badge_name.split("@");
                    for (int i = 0; i < split.length; i++) {
                        String insertString = "@" + split[i];
                        if (!TextUtils.isEmpty(insertString)) {
                            if (atMsg.contains(insertString)) {
                                int start = atMsg.indexOf(insertString);
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1E90FF"));
                                ssb.setSpan(span, start, start + insertString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                spannableStringBuilder.append(ssb);
            }
        }
        // With the avatar visible, the text gets emoji conversion and a trailing space, keeping
        // its spans. With the avatar hidden, the spans are kept but there is no
        // emoji conversion.
        if (helper.getView(R.id.tv_avatar).getVisibility()==View.VISIBLE){
            msg_content.setText(new SpannableStringBuilder(EmojiUtils.getEmojiText(context, spannableStringBuilder)).append(" "));
        }else {
            msg_content.setText(spannableStringBuilder);
        }
    }

    /**
     * Returns the role's display name, or "" when the role is unknown (null) or is viewer.
     */
    private String getRoleNameStr(String roleName) {
        EnumRoleName type = EnumRoleName.getRole(roleName);
        String name = "";
        if (type != null && type != EnumRoleName.viewer) {
            name = type.getName();
        }
        return name;
    }

    /**
     * Stores the visible window that convert() compares positions against. notifyDataSetChanged()
     * then rebinds every row so the gradient follows the new window.
     */
    public void setCurrentPosition(int firstVisibleItem, int lastItemPosition) {
        this.firstVisibleItem = firstVisibleItem;
        this.lastItemPosition = lastItemPosition;
        notifyDataSetChanged();
    }
}
