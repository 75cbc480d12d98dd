package com.valnovo.ccifamily.bean;

import java.util.Date;
import java.util.List;

/**
 * MovieInfo record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class MovieInfo extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private List<Affix> affix;
	private Date applyEndDate;
	private String cinemaName;
	private String dimensionName;
	private String filmName;
	private Date movieEndDate;
	private String movieLength;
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
}
