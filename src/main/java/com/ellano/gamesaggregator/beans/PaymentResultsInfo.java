package com.ellano.gamesaggregator.beans;

/** Reply of Payment.Results: the user's VIP status and the plan prices. */
public class PaymentResultsInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 0 when the query succeeded. */
        private int code;
        /** VIP status: 1 or 2 is a VIP, anything else is not. */
        private int status;
        /** 1 asks the app to show the VIP dialog. */
        private int display;
        private String prompt;
        /** Privilege lines joined with "$$". */
        private String privilege;
        /** Price of the lifetime plan, in cents. */
        private int p_year;
        /** Price of the month plan, in cents. */
        private int p_month;
        /** Former lifetime price, shown as given. */
        private String f_cost;
        /** Former month price, shown as given. */
        private String m_cost;
        /** Name of the lifetime plan. */
        private String c_year;
        /** Name of the month plan. */
        private String c_month;

        public int getCode() {
            return code;
        }

        public int getStatus() {
            return status;
        }

        public int getDisplay() {
            return display;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getPrivilege() {
            return privilege;
        }

        public int getP_year() {
            return p_year;
        }

        public int getP_month() {
            return p_month;
        }

        public String getF_cost() {
            return f_cost;
        }

        public String getM_cost() {
            return m_cost;
        }

        public String getC_year() {
            return c_year;
        }

        public String getC_month() {
            return c_month;
        }
    }
}
