<meta name="viewport" content="width=device-width, initial-scale=1.0" />
<style type="text/css">body{font-size:16px;line-height:1.6;word-wrap:break-word;} img{max-width:100%;}</style>
<script type="text/javascript">
/* Put in front of a notice's HTML (PubNoticeDetailFragment): a tap on a picture opens the picture viewer
   through the page's "jv" bridge with all pictures of the notice (less the page's base address, which the bridge puts back), joined by "&", and the tapped one's index. */
window.addEventListener("load", function () {
    var imgs = document.getElementsByTagName("img");
    var srcs = [];
    for (var i = 0; i < imgs.length; i++) {
        var src = imgs[i].getAttribute("src");
        srcs.push(src.indexOf(document.baseURI) == 0 ? src.substring(document.baseURI.length) : src);
    }
    for (var j = 0; j < imgs.length; j++) {
        (function (idx) {
            imgs[idx].onclick = function () {
                if (window.jv) {
                    window.jv.imgsPreview(srcs.join("&"), String(idx));
                }
            };
        })(j);
    }
});
</script>
