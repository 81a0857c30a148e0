/*
 * A database record for a campaign. It holds the campaign id, the click, redirect and tracking
 * URLs, and a tracked flag. Its getters and setters use lower-case names such as getRedirecturl,
 * which handleClick reads through the ad entity.
 */
package com.mobvista.sdk.common;

import com.framework.common.db.Record;

public class CampaignEntity extends Record {
	
	protected Long campaignId;
	
	public Long getCampaignid() {
		return campaignId;
	}

	protected String clickUrl;
	protected String redirectUrl;
	protected String trackingUrl;
	/**
	 * Read through isIstrack and written through setIstrack. It is false for a newly created
	 * record.
	 */
	protected boolean tracked;

	public String getClickurl() {
		return clickUrl;
	}

	public void setClickurl(String clickurl) {
		this.clickUrl = clickurl;
	}

	public String getRedirecturl() {
		return redirectUrl;
	}

	public void setRedirecturl(String redirecturl) {
		this.redirectUrl = redirecturl;
	}

	public String getTrackingurl() {
		return trackingUrl;
	}

	public void setTrackingurl(String trackingurl) {
		this.trackingUrl = trackingurl;
	}

	public boolean isIstrack() {
		return tracked;
	}

	public void setIstrack(boolean istrack) {
		this.tracked = istrack;
	}

	public void setCampaignid(Long campaignid) {
		this.campaignId = campaignid;
	}

}
