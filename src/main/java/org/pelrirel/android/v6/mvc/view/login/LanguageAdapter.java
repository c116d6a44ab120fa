/*
 * Backs a list of login languages with one row per item, showing the item's language text and a
 * flag image. Rows come from a single layout and are reused through convertView, and the inflater
 * is fetched lazily from the first parent's context. The flag is chosen by comparing the item's
 * code against a fixed chain of codes. Any code not in the chain gets the same drawable as "bg".
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class LanguageAdapter extends BaseAdapter {

	/**
	 * Kept as passed in, so the row count and the rows follow that list.
	 */
	private List<LoginLanguageEntity.LanguagesItem> items;
	private LayoutInflater inflater;

	public LanguageAdapter(List<LoginLanguageEntity.LanguagesItem> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an id names whatever item sits at that position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The constructor takes no Context, so the inflater comes from the parent on the first
		// getView call and is reused afterwards.
		if (inflater == null) {
			inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		// A recycled row is reused as is; both child views are looked up again on every call,
		// because no holder is kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_login_language,
					parent, false);
		}

		ImageView image = (ImageView) convertView
				.findViewById(R.id.list_item_lang_flag);
		TextView text = (TextView) convertView
				.findViewById(R.id.list_item_lang_text);

		LoginLanguageEntity.LanguagesItem language = items.get(position);

		// equals is called on this code, so each item needs a non-null code.
		String languageOptionCode = language.code;
		text.setText(language.language);

		// Most branches use the drawable named after the code, but not all: "cs" gives flag_cz,
		// and an unknown code such as "xx" reaches the else branch and gets flag_bg.
		int resID = 0;
		if (languageOptionCode.equals("ar")) {
			resID = R.drawable.flag_ar;
		} else if (languageOptionCode.equals("sq")) {
			resID = R.drawable.flag_sq;
		} else if (languageOptionCode.equals("az")) {
			resID = R.drawable.flag_az;
		} else if (languageOptionCode.equals("ba")) {
			resID = R.drawable.flag_ba;
		} else if (languageOptionCode.equals("bg")) {
			resID = R.drawable.flag_bg;
		} else if (languageOptionCode.equals("br")) {
			resID = R.drawable.flag_br;
		} else if (languageOptionCode.equals("zh")) {
			resID = R.drawable.flag_zh;
		} else if (languageOptionCode.equals("cs")) {
			resID = R.drawable.flag_cz;
		} else if (languageOptionCode.equals("da")) {
			resID = R.drawable.flag_da;
		} else if (languageOptionCode.equals("de")) {
			resID = R.drawable.flag_de;
		} else if (languageOptionCode.equals("ee")) {
			resID = R.drawable.flag_ee;
		} else if (languageOptionCode.equals("en")) {
			resID = R.drawable.flag_en;
		} else if (languageOptionCode.equals("es")) {
			resID = R.drawable.flag_es;
		} else if (languageOptionCode.equals("fa")) {
			resID = R.drawable.flag_fa;
		} else if (languageOptionCode.equals("fr")) {
			resID = R.drawable.flag_fr;
		} else if (languageOptionCode.equals("ka")) {
			resID = R.drawable.flag_ka;
		} else if (languageOptionCode.equals("el")) {
			resID = R.drawable.flag_el;
		} else if (languageOptionCode.equals("hr")) {
			resID = R.drawable.flag_hr;
		} else if (languageOptionCode.equals("hu")) {
			resID = R.drawable.flag_hu;
		} else if (languageOptionCode.equals("id")) {
			resID = R.drawable.flag_id;
		} else if (languageOptionCode.equals("he")) {
			resID = R.drawable.flag_he;
		} else if (languageOptionCode.equals("hi")) {
			resID = R.drawable.flag_hi;
		} else if (languageOptionCode.equals("it")) {
			resID = R.drawable.flag_it;
		} else if (languageOptionCode.equals("ja")) {
			resID = R.drawable.flag_ja;
		} else if (languageOptionCode.equals("lt")) {
			resID = R.drawable.flag_lt;
		} else if (languageOptionCode.equals("lv")) {
			resID = R.drawable.flag_lv;
		} else if (languageOptionCode.equals("me")) {
			resID = R.drawable.flag_me;
		} else if (languageOptionCode.equals("mk")) {
			resID = R.drawable.flag_mk;
		} else if (languageOptionCode.equals("mn")) {
			resID = R.drawable.flag_mn;
		} else if (languageOptionCode.equals("mt")) {
			resID = R.drawable.flag_mt;
		} else if (languageOptionCode.equals("my")) {
			resID = R.drawable.flag_my;
		} else if (languageOptionCode.equals("nl")) {
			resID = R.drawable.flag_nl;
		} else if (languageOptionCode.equals("no")) {
			resID = R.drawable.flag_no;
		} else if (languageOptionCode.equals("ph")) {
			resID = R.drawable.flag_ph;
		} else if (languageOptionCode.equals("pk")) {
			resID = R.drawable.flag_pk;
		} else if (languageOptionCode.equals("pl")) {
			resID = R.drawable.flag_pl;
		} else if (languageOptionCode.equals("pt")) {
			resID = R.drawable.flag_pt;
		} else if (languageOptionCode.equals("ro")) {
			resID = R.drawable.flag_ro;
		} else if (languageOptionCode.equals("ru")) {
			resID = R.drawable.flag_ru;
		} else if (languageOptionCode.equals("sv")) {
			resID = R.drawable.flag_sv;
		} else if (languageOptionCode.equals("sl")) {
			resID = R.drawable.flag_sl;
		} else if (languageOptionCode.equals("sk")) {
			resID = R.drawable.flag_sk;
		} else if (languageOptionCode.equals("sr")) {
			resID = R.drawable.flag_sr;
		} else if (languageOptionCode.equals("tr")) {
			resID = R.drawable.flag_tr;
		} else if (languageOptionCode.equals("uk")) {
			resID = R.drawable.flag_uk;
		} else if (languageOptionCode.equals("vn")) {
			resID = R.drawable.flag_vn;
		} else if (languageOptionCode.equals("us")) {
			resID = R.drawable.flag_us;
		} else if (languageOptionCode.equals("ko")) {
			resID = R.drawable.flag_ko;
		} else {
			resID = R.drawable.flag_bg;
		}

		// Set as the background rather than the image source, so the drawable is scaled to the
		// ImageView's bounds.
		image.setBackgroundResource(resID);

		return convertView;
	}
}
