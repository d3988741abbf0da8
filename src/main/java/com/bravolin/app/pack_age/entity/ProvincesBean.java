/*
 * Holds a three-level region tree: a list of provinces, each holding its cities, each holding its
 * districts, reached by walking getData, then getCities, then getDistricts. Every level is a
 * static nested class with an int id and a name. Every level also implements Serializable, so the
 * whole tree can be written out with Java serialization.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * region_all: provinces with their cities and districts.
 */
public class ProvincesBean extends BaseEntity implements Serializable {
    /**
     * Null until setData is called. An unset level of the tree is null rather than an empty list,
     * so code that walks it should check each list before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * Each province owns its cities list, and the getter hands back that same list, so
         * changing it changes the bean.
         */
        private List<CitiesBean> cities;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public void setCities(List<CitiesBean> cities) {
            this.cities = cities;
        }

        /**
         * Static, like every nested level, so a city can be built and serialized without a
         * province instance around it.
         */
        public static class CitiesBean implements Serializable {
            private int id;
            private String name;
            private List<DistrictsBean> districts;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DistrictsBean> getDistricts() {
                return districts;
            }

            public void setDistricts(List<DistrictsBean> districts) {
                this.districts = districts;
            }

            /**
             * The leaf of the tree: a district has an id and a name but no list beneath it.
             */
            public static class DistrictsBean implements Serializable {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
