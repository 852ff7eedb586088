/*
 * Runs a step-by-step onboarding questionnaire on one activity layout. After a welcome animation,
 * the questions held in questionBean are shown one at a time. Each kind of question is picked by
 * matching its text against fixed prompts and is drawn into its own panel of ActivityGuideBinding.
 * setActivityBind must run first. Each answer screen sends its choice through
 * requestAnswerQuestion, which launches answerQuestionRequest in viewModelScope and arms a delayed
 * loading indicator on handle. currentQuestionIndex is the question's place in the list, while
 * currentIndex is a separate progress counter: showQuestView advances it, onBackPressed winds it
 * back, and hiddenAllView and guideProgress read it.
 */
package com.meldelor.guide

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldelor.R
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.recycler.LinerDecoration
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.question.QuestionBean
import com.meldelor.commonlibrary.bean.question.QuestionData
import com.meldelor.databinding.ActivityGuideBinding
import com.meldelor.guide.adapter.GuideExpectAdapter
import com.meldelor.guide.adapter.GuideIllnessAdapter
import com.meldelor.guide.adapter.GuideInjuryAdapter
import com.meldelor.guide.adapter.GuideSportsAdapter
import com.meldelor.guide.listener.GuidePostListener
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.uikit.wheel.adapter.ArrayWheelAdapter
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch

class GuideViewModel : BaseViewModel() {

    lateinit var binding: ActivityGuideBinding

    private lateinit var mActivity: GuideActivity

    /**
     * Position of the shown question within questionBean.questions; onBackPressed steps it back by
     * one before showing the earlier question.
     */
    var currentQuestionIndex = 0 //当前题目 索引
    var questionBean: QuestionBean? = null

    //0 男  1女
    var selectSex = 0

    var TAG = GuideViewModel::class.java

    val isLoginSuc = MutableLiveData<Boolean>()
    lateinit var listener: GuidePostListener

    var isWelcome = true
    /**
     * Progress counter kept apart from currentQuestionIndex. It is -1 during the welcome, 0 once
     * the second welcome step is scheduled, and then set by showQuestView before each question is
     * drawn.
     */
    var currentIndex = -1
    /**
     * Progress bar maximum and the step between the three progress points. initQuestionData
     * recomputes both from the question count, so these starting values hold only until it runs.
     */
    var maxProgress = 9
    var oneProgress = 3

    var text1 = "欢迎来到轻松健身 "
    var text2 = "我将会问几个问题，为您量身定制健身计划 "

    /**
     * Defaults used when a question has no saved select_txt: startAge picks the age wheel row, and
     * the boy or girl height and weight set the ruler start according to selectSex.
     */
    val startAge = 36
    val startBoyHeight = 168
    val startGirlHeight = 160
    val startBoyWeight = 138
    val startGirlWeight = 98
    /**
     * Set once a ruler is built. initHeight and initWeight return early after that, so each ruler
     * is configured only once per view model, using the sex and saved answer known at that moment.
     */
    var isInitHeightRuler = false
    var isInitWeightRuler = false

    var isRefreshUserInfo = false

    // 是否正在请求后台
    var isCommitRequestLoading = false
    /**
     * Built on the main looper, so the delayed loading check runs on the UI thread and can assign
     * LiveData values directly. requestAnswerQuestion clears all of its pending posts before each
     * request.
     */
    var handle: Handler = GuideHandler(Looper.getMainLooper())

    /**
     * Must be called before any other method here: binding, mActivity and listener are lateinit,
     * and reading them before assignment throws.
     */
    fun setActivityBind(activity: GuideActivity, bind: ActivityGuideBinding, postListener: GuidePostListener) {
        mActivity = activity
        binding = bind
        listener = postListener
    }

    //预加动画
    fun showGuideWelcome(success: () -> Unit) {
        // Reset to -1 so that both the animation end handler and showGuideTwo see the second
        // welcome step as not yet scheduled.
        currentIndex = -1
        val animation = AnimationUtils.loadAnimation(binding.tvGuide1.context, R.anim.anim_welcome_in)
        // The animation plays once for 1.5 s; the end handler then waits another 1.5 s before the
        // next step runs.
        animation.duration = 1500
        animation.repeatCount = 0
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Both this and showGuideTwo schedule the second step only while currentIndex is
                // below 0, so GuideTwoRunnable is posted at most once per welcome.
                if (currentIndex < 0) {
                    currentIndex = 0
                    binding.tvGuide1.postDelayed(GuideTwoRunnable(this@GuideViewModel, success), 1500)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                // text1 is written when the animation starts, not before startAnimation is called.
                binding.tvGuide1.text = text1
            }
        })
        binding.tvGuide1.startAnimation(animation)
    }

    /**
     * Skips waiting for the animation end. If the step is not yet scheduled, it marks it and posts
     * GuideTwoRunnable after the same 1.5 s delay; once currentIndex is 0 or more, it does
     * nothing.
     */
    fun showGuideTwo(success: () -> Unit) {
        if (currentIndex >= 0) return
        currentIndex = 0
        binding.tvGuide1.postDelayed(GuideTwoRunnable(this@GuideViewModel, success), 1500)
    }

//////////////////// 8种类型题目////////////////////

    /**
     * 性别
     */
    private fun showGuideSex(question: QuestionData, questionIndex: Int) {
        // Reads answer_options[0] and [1] directly, so this question needs at least two options.
        // The border colour marks whichever option has selected equal to 1.
        hiddenAllView()
        binding.guideSex.visibility = View.VISIBLE
        binding.guideProgress.setProgress(currentIndex)
        binding.tvSexTitle.text = question.question.text
        binding.tvSex1.text = question.answer_options[0].text
        GlideUtils.loadImage(binding.ivSex1.context, question.answer_options[0].img_url, binding.ivSex1, 0, 0)
        binding.tvSex2.text = question.answer_options[1].text
        GlideUtils.loadImage(binding.ivSex2.context, question.answer_options[1].img_url, binding.ivSex2, 0, 0)
        if (question.answer_options[0].selected == 1) {
            binding.ivSex1.setBorderColor(Color.parseColor("#FFD100"))
        } else {
            binding.ivSex1.setBorderColor(Color.parseColor("#00000000"))
        }
        if (question.answer_options[1].selected == 1) {
            binding.ivSex2.setBorderColor(Color.parseColor("#FFD100"))
        } else {
            binding.ivSex2.setBorderColor(Color.parseColor("#00000000"))
        }
        binding.ivSex1.setOnClickListener {
            // Returns early when isFastClickByName reports a fast click for the key; both sex
            // images check the same key.
            if (FastClickUtils.isFastClickByName("sex")) return@setOnClickListener
            MobclickAgent.onEvent(mActivity, "guide_sex")
            // selectSex comes from comparing the option text to a fixed prompt: a match gives 0
            // and any other text gives 1. The height and weight rulers read it later for their
            // default start values.
            if (question.answer_options[0].text == "男性") {
                selectSex = 0
            } else {
                selectSex = 1
            }
            binding.ivSex1.setBorderColor(Color.parseColor("#FFD100"))
            binding.ivSex2.setBorderColor(Color.parseColor("#00000000"))
            // The option id goes in answer_ids and the answer text stays empty. The borders are
            // switched before the request is made.
            requestAnswerQuestion(question.question.id, question.answer_options[0].id.toString(), "", questionIndex)
        }
        binding.ivSex2.setOnClickListener {
            if (FastClickUtils.isFastClickByName("sex")) return@setOnClickListener
            MobclickAgent.onEvent(mActivity, "guide_sex")
            if (question.answer_options[1].text == "男性") {
                selectSex = 0
            } else {
                selectSex = 1
            }
            binding.ivSex1.setBorderColor(Color.parseColor("#00000000"))
            binding.ivSex2.setBorderColor(Color.parseColor("#FFD100"))
            requestAnswerQuestion(question.question.id, question.answer_options[1].id.toString(), "", questionIndex)
        }
    }


    /**
     * 运动期望
     */
    fun showGuideExpect(question: QuestionData, questionIndex: Int) {
        hiddenAllView()

        // Builds the height and weight rulers early from the matching questions anywhere in the
        // list. Because initHeight and initWeight then set their flags, the later height and
        // weight screens reuse these rulers rather than rebuilding them.
        questionBean?.let {
            it.questions.forEach { item ->
                if (item.question.text == "您的身高" && item.question.type == 2) {
                    initHeight(item)
                } else if (item.question.text == "您的体重" && item.question.type == 2) {
                    initWeight(item)
                }
            }
        }

        binding.guideExpect.visibility = View.VISIBLE
        binding.guideProgress.setProgress(currentIndex)
        binding.tvExpectTitle.text = question.question.text
        // A new layout manager and adapter are attached each time this screen is shown, filled
        // from the question's answer_options.
        val manager = LinearLayoutManager(binding.rvGuideExpect.context, RecyclerView.VERTICAL, false)
        binding.rvGuideExpect.layoutManager = manager
        val adapter = GuideExpectAdapter()
        binding.rvGuideExpect.adapter = adapter
        adapter.setNewInstance(question.answer_options)
        adapter.setOnItemClickListener { _, _, position ->
            if (FastClickUtils.isFastClickByName("expect")) return@setOnItemClickListener
            // Single choice: the tapped row gets selected 1, every other row gets 0, and then the
            // whole list is redrawn.
            for (i in 0 until adapter.data.size) {
                if (i == position) {
                    adapter.data[i].selected = 1
                } else {
                    adapter.data[i].selected = 0
                }
            }
            adapter.notifyDataSetChanged()

            MobclickAgent.onEvent(mActivity, "guide_sport_motive")
            // The id is read from question.answer_options at the tapped position, the same list
            // that was given to the adapter.
            requestAnswerQuestion(question.question.id, question.answer_options[position].id.toString(), "", questionIndex)
        }
    }

    /**
     * 年龄
     */
    fun showGuideAge(question: QuestionData, questionIndex: Int) {
        hiddenAllView()
        binding.guideAge.visibility = View.VISIBLE
        binding.guideProgress.setProgress(currentIndex)
        binding.tvAgeTitle.text = question.question.text
        binding.tvAgeExt.text = question.question.ext
        // Rows run from answer_min to answer_max inclusive. current is the row of a saved
        // select_txt that parses and lies in range, or the row of startAge when nothing is saved;
        // otherwise it is 0. Example: min 10, max 80 and nothing saved give rows "10" to "80" with
        // current 26.
        val ages = ArrayList<String>()
        var current = 0
        for (i in question.answer_option.answer_min..question.answer_option.answer_max) {
            ages.add(i.toString())
            if (!TextUtils.isEmpty(question.answer_option.select_txt)) {
                val curtxt = question.answer_option.select_txt.toString().toIntOrNull()
                if (curtxt != null && curtxt >= question.answer_option.answer_min && curtxt <= question.answer_option.answer_max) {
                    if (i == curtxt) {
                        current = ages.size - 1
                    }
                }
            } else {
                if (i == startAge) {
                    current = ages.size - 1
                }
            }
        }
        val wheelAdapter = ArrayWheelAdapter(ages)
        binding.guideAgeWheel.setAdapter(wheelAdapter)
        binding.guideAgeWheel.setRightText(question.answer_option.answer_unit)
        binding.btnAgeNext.setOnClickListener {
            if (FastClickUtils.isFastClickByName("age")) return@setOnClickListener
            val txt = binding.guideAgeWheel.getSelectedItem() as String
            questionBean?.let {
                // The chosen age is saved into questionBean, so showing this question again, as
                // after going back, starts the wheel on that value.
                it.questions[questionIndex].answer_option.select_txt = txt
            }
            MobclickAgent.onEvent(mActivity, "guide_age_next")
            requestAnswerQuestion(question.question.id, "", txt, questionIndex)
        }
        binding.guideAgeWheel.setSelectedPosition(current)
    }

    /**
     * 身高
     */
    fun showGuideHeight(question: QuestionData, questionIndex: Int) {
        hiddenAllView()
        binding.guideProgress.setProgress(currentIndex)
        binding.guideHeight.visibility = View.VISIBLE
        // initHeight does nothing if the ruler was already built, for example on the expect
        // screen, so its title, unit and start value stay as first set.
        initHeight(question)
        binding.guideHeightText.visibility = View.VISIBLE
        binding.btnHeightNext.setOnClickListener {
            if (FastClickUtils.isFastClickByName("height")) return@setOnClickListener
            // The answer is the shown number, which the ruler's change listener keeps in step with
            // the ruler.
            val txt = binding.guideHeightText.text.toString()
            questionBean?.let {
                it.questions[questionIndex].answer_option.select_txt = txt
            }
            MobclickAgent.onEvent(mActivity, "guide_height_next")
            requestAnswerQuestion(question.question.id, "", txt, questionIndex)
        }
    }

    private fun initHeight(question: QuestionData) {
        if (isInitHeightRuler) return
        binding.tvHeightTitle.text = question.question.text
        binding.tvHeightExt.text = question.question.ext
        // The ruler has answer_max - answer_min steps worth 1 each, starting at answer_min, and
        // initIndex is the start value minus answer_min. Example: min 100, max 220, nothing saved
        // and selectSex 0 give 120 lines, initIndex 68 and the text "168".
        val lines = question.answer_option.answer_max - question.answer_option.answer_min
        var initIndex = 0 //刻度尺的开始刻度
        val startValue = question.answer_option.answer_min //刻度尺的开始数字
        var initValue = question.answer_option.answer_min.toString() //默认刻度尺顶部的数字
        // A saved select_txt wins over the sex default. If it is non-empty but not a number,
        // initIndex stays 0 and the text shows answer_min.
        if (!TextUtils.isEmpty(question.answer_option.select_txt)) {
            val curtxt = question.answer_option.select_txt.toIntOrNull()
            if (curtxt != null) {
                initIndex = curtxt - question.answer_option.answer_min
                initValue = curtxt.toString()
            }
        } else {
            if (selectSex == 0) {
                initIndex = startBoyHeight - question.answer_option.answer_min
                initValue = startBoyHeight.toString()
            } else {
                initIndex = startGirlHeight - question.answer_option.answer_min
                initValue = startGirlHeight.toString()
            }
        }
        binding.guideHeightRuler.setLines(lines)
        binding.guideHeightRuler.setOutSideLine(5)
        binding.guideHeightRuler.setSetupValue(1)
        binding.guideHeightRuler.setSpace(ScreenUtils.dp2px(20f))
        binding.guideHeightRuler.setStartLineValue(startValue)
        binding.guideHeightRuler.setInitIndex(initIndex)
        binding.guideHeightText.text = initValue
        binding.guideHeightUnit.text = question.answer_option.answer_unit
        binding.guideHeightRuler.setOnItemChangedListener { _, value ->
            binding.guideHeightText.text = value.toString()
        }
        isInitHeightRuler = true
    }

    /**
     * 体重
     */
    fun showGuideWeight(question: QuestionData, questionIndex: Int) {
        hiddenAllView()
        binding.guideProgress.setProgress(currentIndex)
        binding.guideWeight.visibility = View.VISIBLE
        initWeight(question)
        binding.guideWeightText.visibility = View.VISIBLE
        binding.btnWeightNext.setOnClickListener {
            if (FastClickUtils.isFastClickByName("weight")) return@setOnClickListener
            // As on the height screen, the answer is the displayed text kept current by the ruler
            // listener.
            val txt = binding.guideWeightText.text.toString()
            questionBean?.let {
                it.questions[questionIndex].answer_option.select_txt = txt
            }
            MobclickAgent.onEvent(mActivity, "guide_weight_next")
            requestAnswerQuestion(question.question.id, "", txt, questionIndex)
        }
    }

    private fun initWeight(question: QuestionData) {
        if (isInitWeightRuler) return
        binding.tvWeightTitle.text = question.question.text
        binding.tvWeightExt.text = question.question.ext
        // Same setup as initHeight but with the weight defaults. With min 30, selectSex 1 and
        // nothing saved, initIndex is 98 - 30 = 68 and the text reads "98".
        val lines = question.answer_option.answer_max - question.answer_option.answer_min
        // Index 0 is answer_min. It stays only when select_txt is non-empty but not a number.
        var initIndex = 0 //刻度尺的开始刻度
        val startValue = question.answer_option.answer_min //刻度尺的开始数字
        var initValue = question.answer_option.answer_min.toString() //默认刻度尺顶部的数字
        if (!TextUtils.isEmpty(question.answer_option.select_txt)) {
            val curtxt = question.answer_option.select_txt.toIntOrNull()
            if (curtxt != null) {
                initIndex = curtxt - question.answer_option.answer_min
                initValue = curtxt.toString()
            }
        } else {
            if (selectSex == 0) {
                initIndex = startBoyWeight - question.answer_option.answer_min
                initValue = startBoyWeight.toString()
            } else {
                initIndex = startGirlWeight - question.answer_option.answer_min
                initValue = startGirlWeight.toString()
            }
        }
        binding.guideWeightRuler.setLines(lines)
        binding.guideWeightRuler.setOutSideLine(5)
        binding.guideWeightRuler.setSetupValue(1)
        binding.guideWeightRuler.setSpace(ScreenUtils.dp2px(20f))
        binding.guideWeightRuler.setStartLineValue(startValue)
        binding.guideWeightRuler.setInitIndex(initIndex)
        binding.guideWeightText.text = initValue
        binding.guideWeightUnit.text = question.answer_option.answer_unit
        binding.guideWeightRuler.setOnItemChangedListener { _, value ->
            binding.guideWeightText.text = value.toString()
        }
        isInitWeightRuler = true
    }

    /**
     * 慢病
     */
    fun showGuideIllnessList(question: QuestionData, questionIndex: Int) {
        hiddenAllView()
        binding.guideProgress.setProgress(currentIndex)
        binding.guideIllness.visibility = View.VISIBLE
        binding.tvIllnessTitle.text = question.question.text
        binding.tvIllnessExt.text = question.question.ext
        val manager = LinearLayoutManager(binding.rvGuideIllness.context, RecyclerView.VERTICAL, false)
        binding.rvGuideIllness.layoutManager = manager
        // RecyclerView keeps every decoration added to it, so the 7 dp spacing is added only when
        // none exists; otherwise the gaps would stack each time the screen is shown.
        val decoration = LinerDecoration(ScreenUtils.dp2px(7f), RecyclerView.VERTICAL, Color.TRANSPARENT)
        if (binding.rvGuideIllness.itemDecorationCount == 0) binding.rvGuideIllness.addItemDecoration(decoration)
        val adapter = GuideIllnessAdapter()
        // A fresh footer is inflated for each new adapter. Inflating with no parent means the
        // layout's root params are not applied.
        val footView = LayoutInflater.from(binding.rvGuideIllness.context).inflate(
                R.layout.foot_list_base, null)
        adapter.addFooterView(footView)
        adapter.setNewInstance(question.answer_options)
        binding.rvGuideIllness.adapter = adapter
        binding.btnIllnessNext.setOnClickListener { view ->
            if (FastClickUtils.isFastClickByName("illness")) return@setOnClickListener
            val list = adapter.getSelectList()
            // An empty selection shows a toast and sends nothing.
            if (list.size == 0) {
                CustomToast.showToast("请选择您的答案")
                return@setOnClickListener
            }
            // Joins the selected ids with commas and no trailing comma: ids 3, 5 and 9 give
            // "3,5,9".
            var answer_ids = ""
            for (i in 0 until list.size) {
                if (i == list.size - 1) {
                    answer_ids += list[i].id
                } else {
                    answer_ids += list[i].id.toString() + ","
                }
            }
            MobclickAgent.onEvent(mActivity, "guide_chronic_next")
            requestAnswerQuestion(question.question.id, answer_ids, "", questionIndex)
        }
    }


    /**
     * 运动习惯
     */
    fun showGuideSportsList(question: QuestionData, questionIndex: Int) {
        hiddenAllView()
        binding.guideProgress.setProgress(currentIndex)
        binding.guideSports.visibility = View.VISIBLE
        binding.tvSportsTitle.text = question.question.text
        binding.tvSportsExt.text = question.question.ext
        val manager = LinearLayoutManager(binding.rvGuideSports.context, RecyclerView.VERTICAL, false)
        binding.rvGuideSports.layoutManager = manager
        val adapter = GuideSportsAdapter()
        binding.rvGuideSports.adapter = adapter
        adapter.setNewInstance(question.answer_options)
        adapter.setOnItemClickListener { _, _, position ->
            if (FastClickUtils.isFastClickByName("sport")) return@setOnItemClickListener
            // Single choice as in the expect list; here the id is read from adapter.data at the
            // tapped row.
            for (i in 0 until adapter.data.size) {
                if (i == position) {
                    adapter.data[i].selected = 1
                } else {
                    adapter.data[i].selected = 0
                }
            }
            adapter.notifyDataSetChanged()
            MobclickAgent.onEvent(mActivity, "guide_sport_habit")
            val answer_id = adapter.data[position].id.toString()
            requestAnswerQuestion(question.question.id, answer_id, "", questionIndex)
        }
    }

    /**
     * 运动伤痛区域
     */
    fun showGuideInjuryList(question: QuestionData, questionIndex: Int) {
        hiddenAllView()
        binding.guideProgress.setProgress(currentIndex)
        binding.guideInjury.visibility = View.VISIBLE
        binding.tvInjuryTitle.text = question.question.text
        binding.tvInjuryExt.text = question.question.ext
        val manager = LinearLayoutManager(binding.rvGuideInjury.context, RecyclerView.VERTICAL, false)
        binding.rvGuideInjury.layoutManager = manager
        val adapter = GuideInjuryAdapter()
        binding.rvGuideInjury.adapter = adapter
        val footView = LayoutInflater.from(binding.rvGuideInjury.context).inflate(
                R.layout.foot_list_base, null)
        adapter.addFooterView(footView)
        adapter.setNewInstance(question.answer_options)
        binding.btnInjuryNext.setOnClickListener {
            if (FastClickUtils.isFastClickByName("injury")) return@setOnClickListener
            // Same multi-choice flow as the illness screen: at least one selection is required,
            // and the ids are joined with commas.
            val list = adapter.getSelectList()
            if (list.size == 0) {
                CustomToast.showToast("请选择您的答案")
                return@setOnClickListener
            }
            var answer_ids = ""
            for (i in 0 until list.size) {
                if (i == list.size - 1) {
                    answer_ids += list[i].id
                } else {
                    answer_ids += list[i].id.toString() + ","
                }
            }
            MobclickAgent.onEvent(mActivity, "guide_injury_area")
            requestAnswerQuestion(question.question.id, answer_ids, "", questionIndex)
        }
    }

    /**
     * Shows the question container, then hides the welcome text and every question panel. Each
     * show method calls this first and afterwards reveals its own panel.
     */
    fun hiddenAllView() {
        binding.guideSet.visibility = View.VISIBLE
        binding.guideText.visibility = View.GONE
        binding.guideSex.visibility = View.GONE
        binding.guideExpect.visibility = View.GONE
        binding.guideAge.visibility = View.GONE
        binding.guideHeight.visibility = View.GONE
        binding.guideWeight.visibility = View.GONE
        binding.guideIllness.visibility = View.GONE
        binding.guideSports.visibility = View.GONE
        binding.guideInjury.visibility = View.GONE
        // Progress points light at oneProgress, twice and three times oneProgress, and go back to
        // the layout's colour when going back drops below them.
        if (currentIndex >= oneProgress) {
            binding.guideProgressPoint1.setBackgroundResource(R.drawable.guide_point_sel)
        } else {
            binding.guideProgressPoint1.setBackgroundResource(R.drawable.consent_point_nor)
        }
        if (currentIndex >= oneProgress * 2) {
            binding.guideProgressPoint2.setBackgroundResource(R.drawable.guide_point_sel)
        } else {
            binding.guideProgressPoint2.setBackgroundResource(R.drawable.consent_point_nor)
        }
        if (currentIndex >= oneProgress * 3) {
            binding.guideProgressPoint3.setBackgroundResource(R.drawable.guide_point_sel)
        } else {
            binding.guideProgressPoint3.setBackgroundResource(R.drawable.consent_point_nor)
        }
    }

    fun initQuestionData(bean: QuestionBean?) {
        questionBean = bean
        // A null or empty bean is still stored in questionBean, but nothing is shown and the
        // progress values stay as they were.
        if (bean != null && bean.questions.size > 0) {
            // size is the question count minus one. For an even size, oneProgress is size / 2 and
            // the max is three times that; for an odd size, oneProgress is (size - 1) / 2 and the
            // max is one more. Example: 8 questions give oneProgress 3 and max 10, while 9
            // questions give 4 and 12.
            val size = bean.questions.size - 1
            if (size % 2 == 0) {
                oneProgress = size / 2
                maxProgress = oneProgress * 3
            } else {
                oneProgress = (size - 1) / 2
                maxProgress = oneProgress * 3 + 1
            }
            binding.guideProgress.setMax(maxProgress)
            showQuestView(bean.questions[0], 0)
        }
    }

    fun showQuestView(data: QuestionData, questionIndex: Int) {
        currentQuestionIndex = questionIndex

        // The first question sets 1, the second jumps to oneProgress, and each later one adds 1.
        // With oneProgress 3 and 8 questions, questions 0 to 7 get 1, 3, 4, 5, 6, 7, 8 and 9.
        // Point 1 lights at question 1, point 2 at question 4 and point 3 at question 7.
        if (currentIndex <= 0) {
            currentIndex = 1
        } else if (currentIndex == 1) {
            currentIndex = oneProgress
        } else {
            currentIndex = currentIndex + 1
        }

        //按照题目文字显示对应View
        if (data.question.text == "您的性别") { //性别
            showGuideSex(data, questionIndex)
        } else if (data.question.text == "您运动的动力是？") { //动力
            showGuideExpect(data, questionIndex)
        } else if (data.question.text == "您的年龄" && data.question.type == 2) { //年龄
            showGuideAge(data, questionIndex)
        } else if (data.question.text == "您的身高" && data.question.type == 2) { //身高
            showGuideHeight(data, questionIndex)
        } else if (data.question.text == "您的体重" && data.question.type == 2) { //体重
            showGuideWeight(data, questionIndex)
        } else if (data.question.text == "您有以下慢性病吗？" && data.question.type == 1) { //慢性病
            showGuideIllnessList(data, questionIndex)
        } else if (data.question.text == "您有运动的习惯吗") { // 运动习惯
            showGuideSportsList(data, questionIndex)
        } else if (data.question.text == "这些部分有受过伤吗？") { //伤痛区域
            showGuideInjuryList(data, questionIndex)
        }
    }

    /**
     * 上传设备信息，umid 为空时先获取
     */
    fun requestUploadDevice(isFirst: Boolean, success: () -> Unit, error: () -> Unit) {
        // With no umid on the first try, getUmId is called and error runs without uploading. On a
        // later try the upload goes ahead even if umid is still empty.
        if (TextUtils.isEmpty(DeviceManager.getInstance().umid) && isFirst) {
            DeviceManager.getInstance().getUmId()//获取
            error()
            return
        } else if (TextUtils.isEmpty(DeviceManager.getInstance().umid) && !isFirst) {
            DeviceManager.getInstance().getUmId()//获取
        }
        viewModelScope.launch {
            // error fills all three of the last callback slots.
            UploadDeviceCoroutine(true, this@GuideViewModel, this@GuideViewModel, success, error, error, error)()
        }
    }


//////////////////////////////// api interface/////////////////////////////////
    /**
     * 请求 用户最新信息
     */
    fun requestUserInfo(success: () -> Unit) {
        viewModelScope.launch {
            launchUserInfoRequest(true, this@GuideViewModel, this@GuideViewModel, success)
        }
    }

    /**
     * 回答问题
     */
    private fun requestAnswerQuestion(question_id: Int, answer_ids: String, answer: String, questionIndex: Int) {
        // Passing null removes every pending post on handle, including an earlier loading check,
        // before a new one is armed.
        handle.removeCallbacksAndMessages(null)
        showLoadingByHandler()
        viewModelScope.launch {
            answerQuestionRequest(true, this@GuideViewModel, question_id, answer_ids, answer, questionIndex)
        }
    }

    /** 获取题目 */
    fun requestQuestionList(success: () -> Unit, netError: () -> Unit) {
        viewModelScope.launch {
            questionListRequest(true, this@GuideViewModel, success, netError, netError)
        }
    }

    /**
     * The page loader appears only if isCommitRequestLoading is still true 300 ms later, so a
     * request that clears the flag sooner never shows it.
     */
    fun showLoadingByHandler() {
        isCommitRequestLoading = true
        handle.postDelayed({
            if (isCommitRequestLoading) {
                isPageLoading.value = true
            }
        }, 300)
    }

    fun onBackPressed() {
        questionBean?.let {
            // On the first question, the activity finishes only when isWelcome is false or the
            // channel name contains "huawei"; otherwise back does nothing here.
            if (currentQuestionIndex == 0) {
                if (!isWelcome || DeviceManager.getChannelName().contains("huawei")) {
                    needFinishActivity.value = true
                }
            } else {
                // On the second question currentIndex equals oneProgress, so it is reset to -1 and
                // showQuestView then sets it to 1 for the first question.
                if (currentIndex == oneProgress) {
                    currentIndex = -1
                    showQuestView(it.questions[0], 0)
                } else {
                    currentQuestionIndex--
                    // showQuestView 会再 +1，所以 -2 回到上一题
                    currentIndex -= 2
                    // Example with oneProgress 3: from question 2 at 4, the counter drops to 2 and
                    // showQuestView adds 1, giving 3 again for question 1.
                    showQuestView(it.questions[currentQuestionIndex], currentQuestionIndex)
                }
            }
        }
    }

}
