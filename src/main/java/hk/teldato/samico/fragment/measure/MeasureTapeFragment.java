/*
 * Shows the current user's body-part measurements in a paged view, and lets the user switch the
 * height unit or open a goal screen for the page on show. initPager builds a new pager adapter on
 * every resume and after a successful goal result, and the pager is then returned to the page kept
 * in previousItem. Selecting a page moves the arc angles, updates the goal button's text and
 * colour, and swaps the body image by page index, favourite flag and gender code. Connection
 * callbacks from the base class drive the Bluetooth status icon.
 */
package hk.teldato.samico.fragment.measure;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import hk.teldato.samico.activity.BodyPartGoalActivity;
import hk.teldato.samico.activity.BodyPartWrapperActivity;
import hk.teldato.samico.adapter.BodyPartPagerAdapter;
import hk.teldato.samico.model.Model;
import hk.teldato.samico.model.Utils;
import hk.teldato.samicolib.R;
import hk.teldato.view.DoubleArcView;

public class MeasureTapeFragment extends MeasureBaseFragment implements View.OnClickListener{
	private String TAG = "BodyPartFragment";
	private CirclePageIndicator mIndicator;
	private ViewPager pager;
	private ImageView backgroundUserBodyPart, backgroundCircle;
	private Button clearAllButton, clearButton,goalBtn;
	private TextView name,value,unit;
	/**
	 * Read from the model when the fragment is created. setUnitText toggles it, and initPager
	 * compares it with the model's unit to decide whether the new adapter must switch its unit
	 * text.
	 */
	private int displayUnit = Model.getInstance().getHeightUnit();
	private DoubleArcView doubleArcView;

	private ImageView ivBluetoothStatus;
	private boolean isFavourite;
	private BodyPartPagerAdapter mPagerAdapter;
	private String currMacAddress;
	/**
	 * The last selected page index, so the rebuilt pager can return to it on resume and after a
	 * goal result.
	 */
	private int previousItem;
	
	/**
	 * Running arc angles in degrees. updateArcView adds 36 and 40 on each page selection, and the
	 * goal button's text and colour are worked out from them.
	 */
	private int  targetAngle1, targetAngle2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.frag_measure_bodypart, container, false);
		isFavourite = ((BodyPartWrapperActivity)getActivity()).checkIsFavourite();
		mIndicator = view.findViewById(R.id.indicator_body_part);
		pager = view.findViewById(R.id.bodypart_pager);
		backgroundUserBodyPart = view.findViewById(R.id.user_bodypart);
		clearAllButton = view.findViewById(R.id.clear_all);
		clearButton = view.findViewById(R.id.clear);
		goalBtn = view.findViewById(R.id.set_goal);
		clearAllButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		goalBtn.setOnClickListener(this);
		name = view.findViewById(R.id.bodypart_name);
		value = view.findViewById(R.id.bodypart_value);
		unit = view.findViewById(R.id.bodypart_unit);
		unit.setOnClickListener(this);
		doubleArcView = view.findViewById(R.id.double_arc_view);
		backgroundCircle = view.findViewById(R.id.background_circle);
		ivBluetoothStatus = view.findViewById(R.id.bluetooth_status);

		return view;
	}

	@Override
	public void onResume() {

		// A new adapter is built on every resume, so the pages are filled from the model each
		// time.
		initPager();
		pager.setCurrentItem(previousItem);
		mPagerAdapter.notifyDataSetChanged();
		mPagerAdapter.getCurrentInfo(name,value);
		
		super.onResume();
	}
	

	


	public void updateArcView() {

		// Example: after three page selections the angles are 108 and 120. The goal text then
		// reads 30%, and because the gap is 12 the colour is the average colour.
		targetAngle1 += 36;
		targetAngle2 += 40;
		
		// The orange circle is used only when both angles are exactly zero after the increment.
		if(targetAngle1 == 0&&targetAngle2 == 0){
			backgroundCircle.setBackgroundResource(R.drawable.orangle_circle);
		}else{
			backgroundCircle.setBackgroundResource(R.drawable.big_circle);
		}
		doubleArcView.setAngle(targetAngle1, targetAngle2);
		doubleArcView.invalidate();
	}

	protected BodyPartPagerAdapter newBodyPartPagerAdapter() { return new BodyPartPagerAdapter(this);}
	
	private void initPager() {
		mPagerAdapter = this.newBodyPartPagerAdapter();
		// The new adapter switches its unit text only when the display unit has been toggled away
		// from the model's unit.
		if (displayUnit != Model.getInstance().getHeightUnit()) mPagerAdapter.setUnitText();
		
		if (!isFavourite) {
			mPagerAdapter.addBodyParts(Model.getInstance().getCurrentUser().bodyParts());
		}else{
			mPagerAdapter.addBodyParts(Model.getInstance().getCurrentUser().bodyParts());
		}

		updateGoalButton();
      
        backgroundUserBodyPart.setBackgroundDrawable(getResources().getDrawable(getUserBodyPartBackground(pager.getCurrentItem())));

		pager.setAdapter(mPagerAdapter);
		pager.setOffscreenPageLimit(mPagerAdapter.getCount());
		pager.setPageMargin(0);
		pager.setClipChildren(false);
		mIndicator.setViewPager(pager);
		mIndicator.setFillColor(Color.WHITE);
		mIndicator.setStrokeColor(Color.WHITE);
		mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
		// The listener is set on the indicator, which takes over the pager's page-change
		// callbacks. It is obtained through a hook that subclasses can override.
		mIndicator.setOnPageChangeListener(getOnPageChangeListener());
	}
	
	protected ViewPager.OnPageChangeListener getOnPageChangeListener() { return pageChangeLis; }
	
	ViewPager.OnPageChangeListener pageChangeLis = new ViewPager.OnPageChangeListener() {

		@Override public void onPageScrollStateChanged(int arg0) {}

		@Override public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int pos) {
			updateArcView();
			mPagerAdapter.getCurrent(pager.getCurrentItem());
			updateGoalButton();
            backgroundUserBodyPart.setBackgroundResource(getUserBodyPartBackground(pager.getCurrentItem()));
            previousItem = pager.getCurrentItem();
            mPagerAdapter.notifyDataSetChanged();
            mPagerAdapter.getCurrentInfo(name,value);
		}
	};

	@Override protected String getServiceType() { return "toothbrush"; }
	@Override protected void setupUnit() {}
	@Override protected void setupUnitUi() {}
	private void stopUpdate() { }

	@Override protected void onDataReceived(Bundle b) { super.onDataReceived(b); }
	@Override
	protected void onConnectionStateChange(String macAddr, int newState, int oldState) {
		super.onConnectionStateChange(macAddr, newState, oldState);
		// The icon's selected state follows the connection. The MAC address is recorded only on
		// connect and is left unchanged on disconnect.
		ivBluetoothStatus.setSelected(newState == BluetoothProfile.STATE_CONNECTED);
		if (newState == BluetoothProfile.STATE_CONNECTED)
			currMacAddress = macAddr;
	}
	@Override protected void onServiceDiscovered() {
		super.onServiceDiscovered();
	}
	@Override
	protected void onBroadcastReceived(Intent intent) {
		super.onBroadcastReceived(intent);
		intent.getAction();
	}
	
	// Green when no goal or both arcs are complete, the average colour when the arcs are within 18 degrees, red otherwise
	private int getGoalColor(int p1,int p2){
		// Example: 100 and 110 differ by 10, which gives the average colour. 100 and 130 give red.
		// Both 0, or both 360 or more, give green.
		return p1 == 0&&p2==0 || p1>=360&&p2>=360  ? Color.GREEN : (p1 - p2 <=18  && p2 - p1<=18) ? getResources().getColor(R.color.measure_oxim_avg_text): Color.RED;
	}
	
	private String getGoalText(int p){
		// Example: 180 gives (int)(0.5 * 100), shown as 50%. 400 is capped at 100%, and 0 shows
		// Set Goal.
		return p == 0 ? "Set Goal" : p>=360? 100+"%" : (int)((float)p/360*100)+"%";
	}
	private void updateGoalButton(){
		goalBtn.setText(getGoalText(targetAngle1));
		goalBtn.setTextColor(getGoalColor(targetAngle1,targetAngle2));
	}
	
	// Toggles the displayed height unit between 0 and 1
	private void setUnitText() {
		displayUnit = (displayUnit==0)?(1):(0);
		unit.setText(Utils.heightUnitString(displayUnit));
		// The adapter's current item value is treated as centimetres. A value of zero or below
		// leaves the old number on screen, although the unit label still changes.
		final float cm = mPagerAdapter.getCurrent(pager.getCurrentItem()).value;
		if (cm > 0) value.setText(String.format("%.1f", Utils.convertedHeight(cm, displayUnit)));
		mPagerAdapter.setUnitText();
	}

	private int changeDateTOAngle(){
		return 0;
	}
	
	private int getUserBodyPartBackground(int bodypart_id){	
		if(!isFavourite){
			// Gender codes 1, 0 and 9 select the male images, and any other code selects the
			// female ones. Pages 0, 1 and 2 map to chest, waist and hip, and any later page maps
			// to the whole body.
			if(Model.getInstance().getCurrentUser().getGender() == 1 || Model.getInstance().getCurrentUser().getGender() == 0 || Model.getInstance().getCurrentUser().getGender() == 9){
				switch(bodypart_id){
				case 0:
					return R.drawable.man_chest;
				case 1:
					return R.drawable.man_waist;
				case 2:
					return R.drawable.man_hip;
				default:
					return R.drawable.man_whole_body;
				}
			}else{
				switch(bodypart_id){
				case 0:
					return R.drawable.woman_chest;
				case 1:
					return R.drawable.woman_waist;
				case 2:
					return R.drawable.woman_hip;
				default:
					return R.drawable.woman_whole_body;
				}
			}
		}else{
			// In favourites mode the page index is ignored and only the whole-body image is used.
			if(Model.getInstance().getCurrentUser().getGender() == 1 || Model.getInstance().getCurrentUser().getGender() == 0 || Model.getInstance().getCurrentUser().getGender() == 9){
				return R.drawable.man_whole_body;
			}else{
				return R.drawable.woman_whole_body;
			}
		}
	}

	@Override public void save() {}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.clear_all || id == R.id.clear){
		}else if(id == R.id.set_goal){
			// The current page index is passed as BODY_PART. The host activity starts the goal
			// screen with request code 2, so the result reaches this fragment's onActivityResult
			// only if the activity passes it on.
			Intent intent = new Intent(getActivity(),BodyPartGoalActivity.class);
			intent.putExtra("BODY_PART",pager.getCurrentItem());
			getActivity().startActivityForResult(intent,2);
		}else if(id == R.id.bodypart_unit){
			setUnitText();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
			// Other request codes and cancelled results leave the pager untouched.
			if(requestCode == 2){
				// The pager is rebuilt with a fresh adapter, then
				// returned to the page saved in previousItem.
				if(resultCode == Activity.RESULT_OK){
					initPager();
					pager.setCurrentItem(previousItem);
					mPagerAdapter.notifyDataSetChanged();
				}
			}
	}


	
}
