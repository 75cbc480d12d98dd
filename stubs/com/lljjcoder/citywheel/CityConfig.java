// Stand-in for citypickerview CityConfig: the picker's title and the province, city and district
// it starts on, made with CityConfig.Builder.
package com.lljjcoder.citywheel;

public class CityConfig {

    private final String title;
    private final String defaultProvince;
    private final String defaultCity;
    private final String defaultDistrict;

    private CityConfig(Builder builder) {
        this.title = builder.title;
        this.defaultProvince = builder.province;
        this.defaultCity = builder.city;
        this.defaultDistrict = builder.district;
    }

    public String getTitle() { return title; }
    public String getDefaultProvinceName() { return defaultProvince; }
    public String getDefaultCityName() { return defaultCity; }
    public String getDefaultDistrict() { return defaultDistrict; }

    public static class Builder {
        private String title = "选择地区";
        private String province;
        private String city;
        private String district;

        public Builder title(String title) { this.title = title; return this; }
        public Builder province(String province) { this.province = province; return this; }
        public Builder city(String city) { this.city = city; return this; }
        public Builder district(String district) { this.district = district; return this; }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
