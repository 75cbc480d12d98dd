package com.valnovo.ccifamily.ccm.bean;

import java.util.List;

/**
 * Holds the test being taken (paper head, questions, answers, stored test head and bodies) for the test screen; one instance for the process.
 */
public class BeanStore {

	private List<QsBsHead> bshead;
	private List<QusAns> sQusAns;
	private TestPaperHead1 sTestPagerHead;
	private TestHead thead;
	private List<TestBody> tbodys;

	public List<QsBsHead> getBshead() {
		return bshead;
	}

	public void setBshead(List<QsBsHead> bshead) {
		this.bshead = bshead;
	}

	public List<QusAns> getsQusAns() {
		return sQusAns;
	}

	public TestPaperHead1 getsTestPagerHead() {
		return sTestPagerHead;
	}

	public void setsTestPagerHead(TestPaperHead1 sTestPagerHead) {
		this.sTestPagerHead = sTestPagerHead;
	}

	public TestHead getThead() {
		return thead;
	}

	public void setThead(TestHead thead) {
		this.thead = thead;
	}

	public List<TestBody> getTbodys() {
		return tbodys;
	}

	public void setTbodys(List<TestBody> tbodys) {
		this.tbodys = tbodys;
	}

	private static final BeanStore beanStore = new BeanStore();

	/** Score of one question per question type ("1", "2", "3"). */
	private java.util.Map<String, Float> itemscores = new java.util.HashMap<String, Float>();

	private BeanStore() {
		sQusAns = new java.util.ArrayList<QusAns>();
	}

	public static BeanStore getBeanStore() {
		return beanStore;
	}

	/** The stored test body that answers the question with this id, or null. */
	public TestBody getTestBodyByid(Long qsBsHeadId) {
		if (tbodys != null) {
			for (TestBody body : tbodys) {
				if (body.getQsBsHeadId() != null && body.getQsBsHeadId().equals(qsBsHeadId)) {
					return body;
				}
			}
		}
		return null;
	}

	public Float getItemscore(String qsType) {
		return itemscores == null ? null : itemscores.get(qsType);
	}

	public void setItemscores(java.util.Map<String, Float> itemscores) {
		this.itemscores = itemscores;
	}

	public void setSQusAns(List<QusAns> sQusAns) {
		this.sQusAns = sQusAns;
	}

	public void setSTestPagerHead(TestPaperHead1 sTestPagerHead) {
		this.sTestPagerHead = sTestPagerHead;
	}
}
