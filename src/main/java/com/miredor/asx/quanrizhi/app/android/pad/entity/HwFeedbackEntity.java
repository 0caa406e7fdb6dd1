/*
 * Collects a student's per-question feedback entries, keyed by question id. Both addOrUpdata
 * methods share the feedbacks list. Each creates the list when it is null, then scans for the
 * first entry with the same id and edits it in place, or appends a new entry if none matches. Both
 * always return true, and the list is the same object that getFeedbacks returns.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class HwFeedbackEntity {

  private Integer id;
  private String studentId;
  private List<HwFeedback> feedbacks;

  public static class HwFeedback {

    private Integer id;//题号
    private String answer;//答案
    private Integer feedback;

    public HwFeedback() {
    }

    public Integer getId() {
      return id;
    }

    public void setId(Integer id) {
      this.id = id;
    }

    public String getAnswer() {
      return answer;
    }

    public void setAnswer(String answer) {
      this.answer = answer;
    }

    public Integer getFeedback() {
      return feedback;
    }

    public void setFeedback(Integer feedback) {
      this.feedback = feedback;
    }
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getStudentId() {
    return studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

  public List<HwFeedback> getFeedbacks() {
    return feedbacks;
  }

  public void setFeedbacks(List<HwFeedback> feedbacks) {
    this.feedbacks = feedbacks;
  }

  /**
   * Changes only the feedback of a matching entry and keeps its answer; a new entry gets the
   * answer "". For example, [{3,"A",1}] with (3,2) becomes [{3,"A",2}], while (5,2) appends
   * {5,"",2}.
   */
  public boolean addOrUpdataToFeedbhackListFeedback(int questionId, int feedback) {
    if (feedbacks == null) {
      feedbacks = new ArrayList<>(0);
    }
    HwFeedback entityComp = new HwFeedback();
    entityComp.setId(questionId);
    entityComp.setAnswer("");
    entityComp.setFeedback(feedback);

    for (int i = 0; i < feedbacks.size(); i++) {
      HwFeedback entity = feedbacks.get(i);
      // Every stored entry needs a non-null id, because intValue() on a null id throws
      // NullPointerException.
      if (entity.getId().intValue() == entityComp.getId().intValue()) {
        entity.setFeedback(feedback);
        feedbacks.set(i, entity);
        return true;
      }
    }
    feedbacks.add(entityComp);
    return true;
  }

  /**
   * Changes only the answer of a matching entry and keeps its feedback; a new entry starts with
   * feedback 4. For example, (12,"B") on an empty list adds {12,"B",4}, and the log line reads
   * "HW---addFeedback==12B".
   */
  public boolean addOrUpdataToFeedbhackListAnswer(int questionId, String answer) {
    if (feedbacks == null) {
      feedbacks = new ArrayList<>(0);
    }
    KLog.e("HW---addFeedback==" + questionId + answer);
    HwFeedback entityComp = new HwFeedback();
    entityComp.setId(questionId);
    entityComp.setAnswer(answer);
    entityComp.setFeedback(4);
    for (int i = 0; i < feedbacks.size(); i++) {
      HwFeedback entity = feedbacks.get(i);
      if (entity.getId().intValue() == entityComp.getId().intValue()) {
        entity.setAnswer(entityComp.getAnswer());
        feedbacks.set(i, entity);
        return true;
      }
    }
    feedbacks.add(entityComp);
    return true;
  }
}
