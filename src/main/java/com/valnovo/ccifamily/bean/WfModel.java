/*
 * Describes one WfModel: its id, number, name and type, whether it may be empty or edited, the
 * signer scope, the signer actors and the outgoing transitions. All values are stored as given.
 * Flags such as allowEmpty and isEdit are strings, not booleans, so callers compare their text and
 * handle null themselves.
 */
package com.valnovo.ccifamily.bean;

import java.util.List;

/**
 * WfModel record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class WfModel extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String allowEmpty;
	private String biaoShi;
	private String isEdit;
	private String modelId;
	private String modelName;
	private String modelNo;
	private String modelType;
	/**
	 * There are two separate actor lists, signActores and signActoresStore. The setters replace
	 * each list wholesale, and nothing here copies one into the other.
	 */
	private List<WfModelActor> signActores;
	private List<WfModelActor> signActoresStore;
	private String signerScope;
	/**
	 * Transitions are held by reference, and each WfModelTransition carries only its toTarget
	 * value.
	 */
	private List<WfModelTransition> transitiones;

	public String getAllowEmpty() {
		return allowEmpty;
	}

	public String getBiaoShi() {
		return biaoShi;
	}

	public void setBiaoShi(String biaoShi) {
		this.biaoShi = biaoShi;
	}

	public String getIsEdit() {
		return isEdit;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public String getModelId() {
		return modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public String getModelNo() {
		return modelNo;
	}

	public String getModelType() {
		return modelType;
	}

	public List<WfModelActor> getSignActores() {
		return signActores;
	}

	public void setSignActores(List<WfModelActor> signActores) {
		this.signActores = signActores;
	}

	public List<WfModelActor> getSignActoresStore() {
		return signActoresStore;
	}

	public String getSignerScope() {
		return signerScope;
	}

	public List<WfModelTransition> getTransitiones() {
		return transitiones;
	}

	public void setAllowEmpty(String allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public void setSignActoresStore(List<WfModelActor> signActoresStore) {
		this.signActoresStore = signActoresStore;
	}

	public void setSignerScope(String signerScope) {
		this.signerScope = signerScope;
	}

	public void setTransitiones(List<WfModelTransition> transitiones) {
		this.transitiones = transitiones;
	}
}
