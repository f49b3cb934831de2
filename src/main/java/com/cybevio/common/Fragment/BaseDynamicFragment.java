/*
 * Base for fragments that let the user answer a Dynamic, or a DynamicReply inside it, through an
 * input bar brought into view. Subclasses supply the startReply and endReply hooks, which run
 * first when the bar opens and when it hides, and they bind the bar's views. mReplyLine and
 * mReplyEdit must be set before either replyDynamic runs. The reply, dynamic and isReply fields
 * record what the next message answers.
 */
package com.cybevio.common.Fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cybevio.common.Model.Dynamic;
import com.cybevio.common.Model.DynamicReply;

public abstract class BaseDynamicFragment extends Fragment
	{

		public DynamicReply reply;
		public Dynamic dynamic;

		public EditText mReplyEdit;

		public Button mReplyBtn;

		public LinearLayout mReplyLine;
		public boolean isReply = false;
		public String banner;

		public void replyDynamic(DynamicReply reply, Dynamic dynamic)
		{

			startReply();
			// isReply tells subclasses that reply, and not just dynamic, is the target of the
			// message.
			isReply = true;
			this.reply = reply;
			this.dynamic = dynamic;
			mReplyLine.setVisibility(View.VISIBLE);

			// bringToFront keeps the bar above sibling views. Focus is granted and requested
			// before showSoftInput so the keyboard opens on this field.
			mReplyLine.bringToFront();
			mReplyEdit.setFocusable(true);
			mReplyEdit.setFocusableInTouchMode(true);
			mReplyEdit.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) mReplyEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mReplyEdit, 0);
		}

		public void replyDynamic(Dynamic dynamic)
		{
			startReply();
			// The reply field keeps whatever an earlier call stored, so code must check isReply
			// before reading it.
			isReply = false;
			this.dynamic = dynamic;
			mReplyLine.setVisibility(View.VISIBLE);

			mReplyLine.bringToFront();
			mReplyEdit.setFocusable(true);
			mReplyEdit.setFocusableInTouchMode(true);
			mReplyEdit.requestFocus();

			InputMethodManager inputManager = (InputMethodManager) mReplyEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mReplyEdit, 0);

		}

		public abstract void admireDynamic(String dynamicId, int position);

		public boolean hideReply()
		{
			boolean isHided = false;
			// endReply runs even when the bar is already hidden or missing.
			endReply();
			if (mReplyLine != null)
			{
				if (mReplyLine.getVisibility() == View.VISIBLE)
				{
					mReplyLine.setVisibility(View.GONE);
					mReplyEdit.setFocusable(false);
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null)
					{
						// Using the decor view's token hides the keyboard whichever view in the
						// window holds focus.
						imm.hideSoftInputFromWindow(getActivity()
								.getWindow().getDecorView().getWindowToken(), 0);
					}
					isHided = true;
				}
				else if (mReplyLine.getVisibility() == View.GONE)
				{

				}
			}
			// True only when the bar was visible and this call hid it.
			return isHided;
		}

		public void finishReply()
		{

			// The text is cleared first so the next reply opens empty.
			mReplyEdit.setText("");
			hideReply();
		}

		public abstract void bindReplyLine();

		public abstract void startReply();

		public abstract void endReply();

	}
