/*
 * Mutable record of nine string fields. The constructor sets them all, and each has its own getter
 * and setter with no checks or conversion.
 */
package com.dorsalia.showad;

public class AdValueFirebase {
	/**
	 * Counters, flags and timestamps are all kept as text, so any numeric or date meaning must be
	 * parsed by the caller.
	 */
	private String act_Counter;
	private String act_Flag;
	private String act_Id;
	private String act_Init;
	private String act_Name;
	private String createdAt;
	/**
	 * The field name keeps the spelling "discription", which its getter and setter also use.
	 */
	private String discription;
	private String objectId;
	private String updatedAt;

	/**
	 * Arguments bind to fields in declaration order. Because every parameter is a String, swapping
	 * two arguments still compiles and silently stores values in the wrong fields.
	 */
	public AdValueFirebase(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name, String createdAt, String discription, String objectId, String updatedAt) {
		this.act_Counter = act_Counter;
		this.act_Flag = act_Flag;
		this.act_Id = act_Id;
		this.act_Init = act_Init;
		this.act_Name = act_Name;
		this.createdAt = createdAt;
		this.discription = discription;
		this.objectId = objectId;
		this.updatedAt = updatedAt;
	}

	public String getAct_Counter() {
		return act_Counter;
	}

	public void setAct_Counter(String act_Counter) {
		this.act_Counter = act_Counter;
	}

	public String getAct_Flag() {
		return act_Flag;
	}

	public void setAct_Flag(String act_Flag) {
		this.act_Flag = act_Flag;
	}

	public String getAct_Id() {
		return act_Id;
	}

	public void setAct_Id(String act_Id) {
		this.act_Id = act_Id;
	}

	public String getAct_Init() {
		return act_Init;
	}

	public void setAct_Init(String act_Init) {
		this.act_Init = act_Init;
	}

	public String getAct_Name() {
		return act_Name;
	}

	public void setAct_Name(String act_Name) {
		this.act_Name = act_Name;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
}
