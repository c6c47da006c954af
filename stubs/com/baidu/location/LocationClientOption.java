// Stand-in for the Baidu location SDK's LocationClientOption: the stand-in LocationClient makes
// no fixes, so the settings are accepted and not used.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean locationNotify) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
