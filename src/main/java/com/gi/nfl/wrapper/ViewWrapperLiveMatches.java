/*
 * Finds and caches the child views of one live-match row, all looked up beneath the view given to
 * the constructor. Each getter searches by id only while its field is still null, so a row reused
 * by a list adapter pays the findViewById tree search once per view. The fields do not depend on
 * each other, so the getters may be called in any order, and no view is looked up until its getter
 * is called.
 */
package com.gi.nfl.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gi.nfl.main.R;

public class ViewWrapperLiveMatches {
	/**
	 * Root of the row layout; every lookup searches only beneath it, so a null base makes the
	 * first getter call throw NullPointerException.
	 */
	View base;

	/**
	 * Cached lookups start as null. If the layout lacks that id, findViewById returns null, the
	 * field stays null and the search is repeated on every call.
	 */
	LinearLayout linearLayoutTeamVisit = null;
	LinearLayout linearLayoutTeamHome = null;

	ImageView imageViewVisitante = null;
	ImageView imageViewLocal = null;

	TextView textViewNameTeam1 = null;
	TextView textViewNameTeam2 = null;

	TextView textViewLastNameTeam1 = null;
	TextView textViewLastNameTeam2 = null;

	TextView textViewResult1 = null;
	TextView textViewResult2 = null;

	TextView textViewDate = null;
	TextView textViewStatus = null;

	TextView textViewDownAndDistance = null;
	TextView textViewQuarter = null;
	
	TextView textViewTV = null;

	ImageView imageViewPosesionVisit = null;
	ImageView imageViewPosesionHome = null;

	TextView textViewYardLine = null;

	/**
	 * Only stores the root; no lookup happens here, so creating a wrapper costs nothing until a
	 * getter is called.
	 */
	public ViewWrapperLiveMatches(View base) {
		this.base = base;
	}

	public LinearLayout getLinearLayoutTeamVisit() {
		// The cast throws ClassCastException if the view found under this id is not a
		// LinearLayout; each getter casts to its own declared type in the same way.
		if (linearLayoutTeamVisit == null) {
			linearLayoutTeamVisit = (LinearLayout) base
					.findViewById(R.id.LinearLayoutTeamVisit);
		}

		return linearLayoutTeamVisit;
	}

	public LinearLayout getLinearLayoutTeamHome() {
		if (linearLayoutTeamHome == null) {
			linearLayoutTeamHome = (LinearLayout) base
					.findViewById(R.id.LinearLayoutTeamHome);
		}

		return linearLayoutTeamHome;
	}

	public ImageView getImageViewVisitante() {
		if (imageViewVisitante == null) {
			imageViewVisitante = (ImageView) base
					.findViewById(R.id.ImageViewVisitante);
		}

		return imageViewVisitante;
	}

	public ImageView getImageViewLocal() {
		if (imageViewLocal == null) {
			imageViewLocal = (ImageView) base.findViewById(R.id.ImageViewLocal);
		}

		return imageViewLocal;
	}

	public TextView getTextViewNameTeam1() {
		if (textViewNameTeam1 == null) {
			textViewNameTeam1 = (TextView) base
					.findViewById(R.id.TextViewNameTeam1);
		}

		return textViewNameTeam1;
	}

	public TextView getTextViewNameTeam2() {
		if (textViewNameTeam2 == null) {
			textViewNameTeam2 = (TextView) base
					.findViewById(R.id.TextViewNameTeam2);
		}

		return textViewNameTeam2;
	}

	public TextView getTextViewLastNameTeam1() {
		if (textViewLastNameTeam1 == null) {
			textViewLastNameTeam1 = (TextView) base
					.findViewById(R.id.TextViewLastNameTeam1);
		}

		return textViewLastNameTeam1;
	}

	public TextView getTextViewLastNameTeam2() {
		if (textViewLastNameTeam2 == null) {
			textViewLastNameTeam2 = (TextView) base
					.findViewById(R.id.TextViewLastNameTeam2);
		}

		return textViewLastNameTeam2;
	}

	public TextView getTextViewResult1() {
		if (textViewResult1 == null) {
			textViewResult1 = (TextView) base
					.findViewById(R.id.TextViewResult1);
		}

		return textViewResult1;
	}

	public TextView getTextViewResult2() {
		if (textViewResult2 == null) {
			textViewResult2 = (TextView) base
					.findViewById(R.id.TextViewResult2);
		}

		return textViewResult2;
	}

	public TextView getTextViewDate() {
		if (textViewDate == null) {
			textViewDate = (TextView) base.findViewById(R.id.TextViewDate);
		}

		return textViewDate;
	}

	public TextView getTextViewStatus() {
		if (textViewStatus == null) {
			textViewStatus = (TextView) base.findViewById(R.id.TextViewStatus);
		}

		return textViewStatus;
	}

	public TextView getTextViewDownAndDistance() {
		if (textViewDownAndDistance == null) {
			textViewDownAndDistance = (TextView) base
					.findViewById(R.id.TextViewDownAndDistance);
		}

		return textViewDownAndDistance;
	}

	public TextView getTextViewQuarter() {
		if (textViewQuarter == null) {
			textViewQuarter = (TextView) base.findViewById(R.id.TextViewQuarter);
		}

		return textViewQuarter;
	}
	
	public TextView getTextViewTV() {
		if (textViewTV == null) {
			textViewTV = (TextView) base.findViewById(R.id.TextViewTV);
		}
		
		return textViewTV;
	}

	/**
	 * Like the other getters, this returns the same instance on every later call, so changes a
	 * caller makes to it stay on the row view.
	 */
	public ImageView getImageViewPosesionVisit() {
		if (imageViewPosesionVisit == null) {
			imageViewPosesionVisit = (ImageView) base
					.findViewById(R.id.ImageViewPosesionVisit);
		}

		return imageViewPosesionVisit;
	}

	public ImageView getImageViewPosesionHome() {
		if (imageViewPosesionHome == null) {
			imageViewPosesionHome = (ImageView) base
					.findViewById(R.id.ImageViewPosesionHome);
		}

		return imageViewPosesionHome;
	}

	/**
	 * Each further view follows the same pattern of a field that starts as null and a lookup
	 * guarded by the null check.
	 */
	public TextView getTextViewYardLine() {
		if (textViewYardLine == null) {
			textViewYardLine = (TextView) base
					.findViewById(R.id.TextViewYardLine);
		}

		return textViewYardLine;
	}
}
