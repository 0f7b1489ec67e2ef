/*
 * Backs a ViewPager with one centred TextView per body part, showing that part's goal in the
 * current unit to one decimal. The owner fills the list through addBodyParts. getCurrent records
 * the selected position, and getCurrentInfo later uses it to fill a name label and a value label.
 * setUnitText switches the unit, and because getItemPosition always returns POSITION_NONE, every
 * page is rebuilt after notifyDataSetChanged.
 */
package hk.teldato.samico.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import hk.teldato.samico.model.BodyPart;
import hk.teldato.samico.model.Model;
import hk.teldato.samico.model.Utils;

/** One page per body part, showing its goal in the adapter's unit. */
public class BodyPartPagerAdapter extends PagerAdapter {
	private final Fragment fragment;
	private final List<BodyPart> bodyParts = new ArrayList<BodyPart>();
	/**
	 * current starts at 0, so getCurrentInfo shows the first part until getCurrent is called. unit
	 * starts from the model's height unit.
	 */
	private int current, unit = Model.getInstance().getHeightUnit();

	public BodyPartPagerAdapter(Fragment fragment) { this.fragment = fragment; }

	public void addBodyParts(List<BodyPart> parts) { bodyParts.addAll(parts); }

	@Override public int getCount() { return bodyParts.size(); }

	public BodyPart getCurrent(int pos) {
		current = pos;
		return bodyParts.get(pos);
	}

	public void getCurrentInfo(TextView name, TextView value) {
		name.setText(bodyParts.get(current).name);
		value.setText(length(bodyParts.get(current).value));
	}

	public void setUnitText() {
		// Any unit other than 0 becomes 0, so values other than 0 and 1 collapse into the
		// two-state toggle.
		unit = (unit == 0) ? 1 : 0;
		notifyDataSetChanged();
	}

	/**
	 * For example, 254 cm in unit 1 gives 100.0, and 90 cm gives 35.4.
	 */
	private String length(float cm) { return String.format("%.1f", Utils.convertedHeight(cm, unit)); }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView page = new TextView(fragment.getActivity());
		page.setGravity(Gravity.CENTER);
		page.setText(length(bodyParts.get(position).goal));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

	@Override public boolean isViewFromObject(View view, Object object) { return view == object; }

	/**
	 * Returning POSITION_NONE makes the pager destroy and re-instantiate every page on each
	 * change, which is how new unit text reaches pages already on screen.
	 */
	@Override public int getItemPosition(Object object) { return POSITION_NONE; }
}
