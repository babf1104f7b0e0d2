/*
 * Login answer, read through body: the token and the user, whose company sits one level deeper.
 * Field names mirror the JSON keys, which Gson matches by name.
 */
package com.quabevo.maintain.bean;

/**
 * Login answer: the token and the worker with the company.
 */
public class LoginBean extends RepairRequsetBaseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the answer lacks the key, like any field Gson finds no key for.
         */
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String name;
            private CompanyBean company;

            public String getName() {
                return name;
            }

            public CompanyBean getCompany() {
                return company;
            }

            public static class CompanyBean {
                /**
                 * Uses the same key name as the user's name, but it lives in a separate nested
                 * object, so the two do not clash.
                 */
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
