/*
 * Describes one film screening offer: film and cinema names, format, length, price, ticket type,
 * remark, the screening start and end dates, an apply end date, and a list of attached Affix
 * items. It only stores these values. No field is checked against another, so nothing here
 * enforces that the apply end date falls before the screening or that the start comes before the
 * end.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * MovieInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class MovieInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * setAffix stores the list reference as given, so later changes to the caller's list show
	 * through getAffix.
	 */
	private List<Affix> affix;
	private Date applyEndDate;
	private String cinemaName;
	private String dimensionName;
	private String filmName;
	private Date movieEndDate;
	/**
	 * The length is held as a string, so any unit or format travels as text, and a reader has to
	 * parse it.
	 */
	private String movieLength;
	/**
	 * This is a boxed Float, so null means no price was set. A float cannot hold every decimal
	 * exactly; for example, 0.1 is stored as an approximation.
	 */
	private Float moviePrice;
	private Date movieStartDate;
	private Long moviesInfoId;
	private String remark;
	private String ticketType;

	public List<Affix> getAffix() {
		return affix;
	}

	public Date getApplyEndDate() {
		return applyEndDate;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public String getDimensionName() {
		return dimensionName;
	}

	public String getFilmName() {
		return filmName;
	}

	public Date getMovieEndDate() {
		return movieEndDate;
	}

	public String getMovieLength() {
		return movieLength;
	}

	public Float getMoviePrice() {
		return moviePrice;
	}

	public Date getMovieStartDate() {
		return movieStartDate;
	}

	public Long getMoviesInfoId() {
		return moviesInfoId;
	}

	public String getRemark() {
		return remark;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setAffix(List<Affix> affix) {
		this.affix = affix;
	}

	public void setApplyEndDate(Date applyEndDate) {
		this.applyEndDate = applyEndDate;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public void setDimensionName(String dimensionName) {
		this.dimensionName = dimensionName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public void setMovieEndDate(Date movieEndDate) {
		this.movieEndDate = movieEndDate;
	}

	public void setMovieLength(String movieLength) {
		this.movieLength = movieLength;
	}

	public void setMoviePrice(Float moviePrice) {
		this.moviePrice = moviePrice;
	}

	public void setMovieStartDate(Date movieStartDate) {
		this.movieStartDate = movieStartDate;
	}

	public void setMoviesInfoId(Long moviesInfoId) {
		this.moviesInfoId = moviesInfoId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
}
