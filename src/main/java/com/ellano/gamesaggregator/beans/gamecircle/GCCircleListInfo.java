/*
 * Defines the data bean for a game-circle list response, with the status fields it inherits from
 * StatusInfo. It holds one Info block, which wraps a user count and a have_resource flag, and a
 * list of Data entries, one per post. Most members are plain get/set pairs. Two Data fields are
 * stored as int but read and written as boolean, so code that fills the bean and code that reads
 * it see different types for those values.
 */
package com.ellano.gamesaggregator.beans.gamecircle;

import com.ellano.gamesaggregator.beans.StatusInfo;

import java.util.List;

/**
 * Top-level result: info carries summary values and data carries the entries; either can be null
 * until its setter is called.
 */
public class GCCircleListInfo extends StatusInfo{

    private Info info;

    private List<Data> data;

    @Override
    public String toString() {
        return "GCCircleListInfo{" +
                "info=" + info +
                ", data=" + data +
                '}';
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Summary block: each value sits in its own small wrapper object rather than in a plain field.
     */
    public static class Info {

        private Usernum usernum;

        private HaveResource have_resource;

        @Override
        public String toString() {
            return "Info{" +
                    "usernum=" + usernum +
                    ", have_resource=" + have_resource +
                    '}';
        }

        public Usernum getUsernum() {
            return usernum;
        }

        public void setUsernum(Usernum usernum) {
            this.usernum = usernum;
        }

        public HaveResource getHave_resource() {
            return have_resource;
        }

        public void setHave_resource(HaveResource have_resource) {
            this.have_resource = have_resource;
        }

        /**
         * Keeps the count as a String, while Data.usernum keeps a count of the same name as an
         * int.
         */
        public static class Usernum {
            @Override
            public String toString() {
                return "Usernum{" +
                        "num='" + num + '\'' +
                        '}';
            }

            private String num;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        /**
         * Single int flag wrapper; it shares its field name with Info.have_resource and
         * Data.have_resource.
         */
        public static class HaveResource {
            @Override
            public String toString() {
                return "HaveResource{" +
                        "have_resource=" + have_resource +
                        '}';
            }

            private int have_resource;

            public int getHave_resource() {
                return have_resource;
            }

            public void setHave_resource(int have_resource) {
                this.have_resource = have_resource;
            }
        }
    }

    /**
     * One list entry; getters and setters are plain except member_status and isPoint, which
     * convert between int and boolean.
     */
    public static class Data {
        private int id;

        @Override
        public String toString() {
            // Quotes id even though it is an int, and prints source under the label laiyuan to
            // match its getLaiyuan/setLaiyuan accessors; comment, pack, usernum and the circle
            // fields are left out.
            return "Data{" +
                    "id='" + id + '\'' +
                    ", content='" + content + '\'' +
                    ", updatetime=" + updatetime +
                    ", userid='" + userid + '\'' +
                    ", relation='" + relation + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", member_status=" + member_status +
                    ", avatar='" + avatar + '\'' +
                    ", circlu_num='" + circlu_num + '\'' +
                    ", pointNum='" + pointNum + '\'' +
                    ", laiyuan='" + source + '\'' +
                    ", tupian=" + tupian +
                    '}';
        }

        private String content;
        private int updatetime;
        private int userid;
        private String relation;
        private String nickname;

        /**
         * Stored as an int; getMember_status returns true only when it equals exactly 1, so 0 or 2
         * both read as false, and the setter writes back only 1 or 0.
         */
        private int member_status;
        private String avatar;
        private int circlu_num;

        /**
         * Same 0/1 scheme as member_status; it is read only through iszan(), whose name does not
         * follow this field's name, and written through setIsPoint.
         */
        private int isPoint;

        /**
         * Exposed through getLaiyuan and setLaiyuan rather than accessors named after this field.
         */
        private String source;//来源

        private int usernum;

        private int have_resource;
        private String pack;

        /**
         * The setter stores the list reference it is given, so later changes the caller makes to
         * that list show through getTupian.
         */
        private List<String> tupian;
        private int pointNum;
        private String comment;
        private String circluNickname;
        /**
         * Kept as a String, unlike updatetime, which is an int.
         */
        private String circluUpdatetime;
        private String circleAvatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean getMember_status() {
            return member_status == 1;
        }

        public void setMember_status(boolean member_status) {
          this.member_status = member_status ? 1 : 0;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCirclu_num() {
            return circlu_num;
        }

        public void setCirclu_num(int circlu_num) {
            this.circlu_num = circlu_num;
        }

        public int getPointNum() {
            return pointNum;
        }

        public void setPointNum(int pointNum) {
            this.pointNum = pointNum;
        }

        public String getLaiyuan() {
            return source;
        }

        public void setLaiyuan(String laiyuan) {
            this.source = laiyuan;
        }

        /**
         * Example: isPoint 1 gives true, while isPoint 0 or any other number gives false.
         */
        public boolean iszan() {
            return isPoint == 1;
        }

        public void setIsPoint(boolean isPoint) {
            this.isPoint = isPoint ? 1 : 0;
        }

        public int getUsernum() {
            return usernum;
        }

        public void setUsernum(int usernum) {
            this.usernum = usernum;
        }


        public int getHave_resource() {
            return have_resource;
        }

        public void setHave_resource(int have_resource) {
            this.have_resource = have_resource;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public List<String> getTupian() {
            return tupian;
        }

        public void setTupian(List<String> tupian) {
            this.tupian = tupian;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCircluNickname() {
            return circluNickname;
        }

        public void setCircluNickname(String circluNickname) {
            this.circluNickname = circluNickname;
        }

        public String getCircluUpdatetime() {
            return circluUpdatetime;
        }

        public void setCircluUpdatetime(String circluUpdatetime) {
            this.circluUpdatetime = circluUpdatetime;
        }

        public String getCircleAvatar() {
            return circleAvatar;
        }

        public void setCircleAvatar(String circleAvatar) {
            this.circleAvatar = circleAvatar;
        }

    }
}
