/*
 * Records one user's movie booking: form number, date, the movie's info and id, a movieNum count,
 * status, and the employee's number, name and department. All fields are plain, with no checks.
 * departNo, empName, empNo and moviesInfoId have setters only, so they are written here to be sent
 * rather than read back.
 */
package com.valnovo.ccifamily.bean;

import java.util.Date;

/**
 * UserMovies record as the backend sends it; Gson/fastjson fill the fields by name.
 */
public class UserMovies extends BaseProperties {

	private static final long serialVersionUID = 1L;

	private String formNo;
	private Date movieDate;
	/**
	 * The nested MovieInfo is kept by reference alongside the separate moviesInfoId, and nothing
	 * keeps the two in step.
	 */
	private MovieInfo movieInfo;
	/**
	 * This is a primitive int, so a missing count reads as 0, not null.
	 */
	private int movieNum;
	private Long moviesInfoId;
	private String status;
	private Long userMoviesId;
	private String departNo;
	private String empName;
	private String empNo;

	public String getFormNo() {
		return formNo;
	}

	public Date getMovieDate() {
		return movieDate;
	}

	public void setMovieDate(Date movieDate) {
		this.movieDate = movieDate;
	}

	public MovieInfo getMovieInfo() {
		return movieInfo;
	}

	public void setMovieInfo(MovieInfo movieInfo) {
		this.movieInfo = movieInfo;
	}

	public int getMovieNum() {
		return movieNum;
	}

	public void setMovieNum(int movieNum) {
		this.movieNum = movieNum;
	}

	public void setMoviesInfoId(Long moviesInfoId) {
		this.moviesInfoId = moviesInfoId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getUserMoviesId() {
		return userMoviesId;
	}

	public void setDepartNo(String departNo) {
		this.departNo = departNo;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setUserMoviesId(Long userMoviesId) {
		this.userMoviesId = userMoviesId;
	}
}
