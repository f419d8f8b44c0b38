/*
 * Base for serializable descriptions of controls. Each holds a display label, an optional
 * parameter name, an integer type code and an unexposed tag, and builds its own control view
 * through generateView. Subclasses set the type code in their constructors, and the nested Gson
 * deserializer reads that code back to pick which subclass to create.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * UI描述基类,每个UI空间对应一个ui描述对象
 */
public abstract class UiDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;
	// UI 控件类型,使用控件实例化的时候获取 getUidType 获取类型（手动序列化时生成不同类型）
	public static final int UI_EDITVIEW = 1;
	public static final int UI_TEXTVIEW = 2;
	public static final int UI_SELECTOR = 3;
	public static final int UI_ANGLEVIEW = 4;
	public static final int UI_IMAGELABEL = 5;
	public static final int UI_ITERATEVIEW = 6;
	public static final int UI_ITERATERESULT = 7;
	public static final int UI_MULITTEXT = 100;
	public static final int UI_TEXTLABEL = 101;
	public static final int UI_COORDLIST = 102;
	public static final int UI_SELECTWITHEDIT = 103;
	public static final int UI_COORD = 104;
	public static final int UI_SETTINGVIEW = 105;
	public static final int UI_HVTABLE = 106;
	public static final int UI_RADIOBTN = 107;
	public static final int UI_MILEAGE = 108;
	public static final int UI_DATASET = 109;
	public static final int UI_MULITEDIT = 110;

	// UI控件展示的标题和名称
	// 每个标题都应该是独立、唯一的
	@Expose
	protected String label = null;
	// 参数参数名的时候，存在和参数同名的时，需要指定
	@Expose
	protected String name = null;
	
	/**
	 * Type code from the UI_ constants; it decides the subclass on deserialization.
	 */
	@Expose
	protected int type = 0;

	// TAG 保存关联的ID和数据等
	private Object tag = null;

	public UiDescriptor(String label) {
		this.label = label;
	}

	/**
	 * 设置和获取Tag
	 * 
	 * @return
	 */
	public Object getTag() {
		return tag;
	}

	public void setTag(Object value) {
		tag = value;
	}

	/**
	 * 获取控件的展示标题
	 * 
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	public int getUidType() {
		return type;
	}

	public void setUidType(int type) {
		this.type = type;
	}

	/**
	 * 设置控件的展示标题
	 * 
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 设置Ui控件的参数名，用在做两个控件同名的场合
	 * 
	 * @param param
	 */
	public UiDescriptor setName(String param) {
		this.name = param;

		return this;
	}

	/**
	 * 获取Ui控件的参数名，未设置时使用标题
	 * 
	 */
	public String getName() {
		// The first call with no name stores the label as the name, so later setLabel calls no
		// longer change it.
		if (this.name == null) {
			this.name = this.label;
		}
		return this.name;
	}

	/**
	 * 生成当前的UI控件对象
	 * 
	 * @param context
	 * @return
	 */
	public abstract GBaseControlView generateView(Context context);

	public static class UiDescriptorDeserializer implements
			JsonDeserializer<UiDescriptor> {
		@Override
		public UiDescriptor deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {

			JsonObject jsonObj = json.getAsJsonObject();
			// The JSON object must carry an integer "type" field, which selects the concrete
			// class; for example, 4 deserializes as UiDescriptorOfAngle.
			int type = jsonObj.get("type").getAsInt();
			Type clasType = null;
			switch (type) {
			case UI_EDITVIEW:
				clasType = UiDescriptorOfEditText.class;
				break;
			case UI_TEXTVIEW:
				clasType = UiDescriptorOfTextView.class;
				break;
			case UI_SELECTOR:
				clasType = UiDescriptorOfSelect.class;
				break;
			case UI_MULITTEXT:
				clasType = UiDescriptorOfMultiText.class;
				break;
			case UI_TEXTLABEL:
				clasType = UiDescriptorOfTextLabel.class;
				break;
			case UI_IMAGELABEL:
				clasType = UiDescriptorOfImageLabel.class;
				break;
			case UI_ANGLEVIEW:
				clasType = UiDescriptorOfAngle.class;
				break;
			case UI_ITERATEVIEW:
				clasType = UiDescriptorOfIterationView.class;
				break;
			case UI_ITERATERESULT:
				clasType = UiDescriptorOfIterationResult.class;
				break;
			// Codes with no case here, such as 0 and 102 to 110, all come back as
			// UiDescriptorOfTextLabel.
			default:
				clasType = UiDescriptorOfTextLabel.class;
				break;
			}

			// Delegates to Gson with the concrete class, so subclass fields are filled too.
			return (UiDescriptor) context.deserialize(json, clasType);
		}
	}
}
