/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

public class CourseReviewFeedbackResponse {
}
