/*
 * Holds one sale promotion and its dealers, filled from a JSON string by initData. initData reads
 * the top-level ids and texts, using -1 or an empty string when a key is missing or null, then
 * rebuilds dealerList from the dealerList array. It returns true when parsing finishes, and false
 * on null input or any JSONException. The type, name, address, phone and valid fields of this
 * class are not touched by initData and change only through their setters.
 */
package com.dorrorel.gcp.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

    public class SaleResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String strSaleTitle = "";
	private String strCityName = "";
	private int iBrandId = -1;
	private String strSaleCode = "";
	private int iDealerId = -1;
	private String strType = "";
	private String strFullName = "";
	private String strAddress = "";
	private String strTelePhone = "";
	/**
	 * Holds the saleId as an int, where -1 means unset.
	 */
	private int strSaleId = -1;
	/**
	 * Defaults to 0, but initData writes -1 when subSeriesId is missing or null.
	 */
	private int iSubSeriesId = 0;
    private String strSaleDesc = "";
    private String strValid = "";

    public List<Dealer> getDealerList() {
        return dealerList;
    }

    public void setDealerList(List<Dealer> dealerList) {
        this.dealerList = dealerList;
    }

    private List<Dealer> dealerList;

    public String getStrValid() {
        return strValid;
    }

    public void setStrValid(String strValid) {
        this.strValid = strValid;
    }

    public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getStrSaleTitle() {
		return strSaleTitle;
	}

	public void setStrSaleTitle(String strSaleTitle) {
		this.strSaleTitle = strSaleTitle;
	}

	public String getStrCityName() {
		return strCityName;
	}

	public void setStrCityName(String strCityName) {
		this.strCityName = strCityName;
	}

	public int getiBrandId() {
		return iBrandId;
	}

	public void setiBrandId(int iBrandId) {
		this.iBrandId = iBrandId;
	}

	public String getStrSaleCode() {
		return strSaleCode;
	}

	public void setStrSaleCode(String strSaleCode) {
		this.strSaleCode = strSaleCode;
	}

	public int getiDealerId() {
		return iDealerId;
	}

	public void setiDealerId(int iDealerId) {
		this.iDealerId = iDealerId;
	}

	public String getStrType() {
		return strType;
	}

	public void setStrType(String strType) {
		this.strType = strType;
	}

	public String getStrFullName() {
		return strFullName;
	}

	public void setStrFullName(String strFullName) {
		this.strFullName = strFullName;
	}

	public String getStrAddress() {
		return strAddress;
	}

	public void setStrAddress(String strAddress) {
		this.strAddress = strAddress;
	}

	public String getStrTelePhone() {
		return strTelePhone;
	}

	public void setStrTelePhone(String strTelePhone) {
		this.strTelePhone = strTelePhone;
	}

	public int getStrSaleId() {
		return strSaleId;
	}

	public void setStrSaleId(int strSaleId) {
		this.strSaleId = strSaleId;
	}

	public int getiSubSeriesId() {
		return iSubSeriesId;
	}

	public void setiSubSeriesId(int iSubSeriesId) {
		this.iSubSeriesId = iSubSeriesId;
	}

	public String getStrSaleDesc() {
		return strSaleDesc;
	}

	public void setStrSaleDesc(String strSaleDesc) {
		this.strSaleDesc = strSaleDesc;
	}

	public boolean initData(String strJson) {
		if (strJson == null) {
			return false;
		}

		try {
			// A malformed string, or a value that can't be read as an int, throws JSONException
			// into the catch, and fields set before that point keep their new values.
			JSONObject jObject = new JSONObject(strJson);
			// For {"brandId":3} this gives brandId 3, saleId, subSeriesId and dealerId -1, and an
			// empty string in each text field.
			setiBrandId(jObject.isNull("brandId") ? -1 : jObject
					.getInt("brandId"));

			setStrSaleId(jObject.isNull("saleId") ? -1 : jObject
					.getInt("saleId"));
			setStrSaleTitle(jObject.isNull("saleTitle") ? "" : jObject
					.getString("saleTitle"));
			setStrCityName(jObject.isNull("cityName") ? "" : jObject
					.getString("cityName"));
			setStrSaleCode(jObject.isNull("saleCode") ? "" : jObject
					.getString("saleCode"));
			setiSubSeriesId(jObject.isNull("subSeriesId") ? -1 : jObject
					.getInt("subSeriesId"));
			setiDealerId(jObject.isNull("dealerId") ? -1 : jObject
					.getInt("dealerId"));
			setStrSaleDesc(jObject.isNull("saleDesc") ? "" : jObject
					.getString("saleDesc"));
            // A fresh list replaces any earlier one before the dealers are read, so a second call
            // drops the first call's dealers, and a JSON with no dealers leaves an empty list
            // rather than null.
            dealerList = new ArrayList<>();
            setDealerList(dealerList);

            // Skips the loop when the key is absent, null or an empty array.
            if (!jObject.isNull("dealerList")&&jObject.getJSONArray("dealerList").length()>0){
                for (int i=0;i<jObject.getJSONArray("dealerList").length();i++){
                    Dealer dealer = new Dealer();
                    JSONObject object = jObject.getJSONArray("dealerList").getJSONObject(i);
                    dealer.setStrType(object.isNull("type") ? "" : object
                            .getString("type"));
                    dealer.setStrFullName(object.isNull("fullName") ? "" : object
                            .getString("fullName"));
                    dealer.setStrAddress(object.isNull("address") ? "" : object
                            .getString("address"));
                    dealer.setStrTelephone(object.isNull("telephone") ? "" : object
                            .getString("telephone"));
                    // Only the string "1", in any case, marks a dealer valid, and any other value
                    // leaves setValid uncalled.
                    if (!object.isNull("valid")&&object.getString("valid").equalsIgnoreCase("1")){
                        dealer.setValid(true);
                    }
                    // A missing, null or empty ext becomes phone type "0", and any other text
                    // passes on unchanged, so "2" stays "2".
                    String ext  = object.isNull("ext") ? "" : object.getString("ext");
                    if (!TextUtils.isEmpty(ext)){
                        dealer.setPhoneType(ext);
                    }else  {
                        dealer.setPhoneType("0");
                    }
                    // A JSONException in a later dealer returns false but keeps the dealers
                    // already added.
                    dealerList.add(dealer);
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
